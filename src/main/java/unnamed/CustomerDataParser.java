/*
 * Extracts customer claims from a dot-separated token. parseJsonObject base64url-decodes the
 * token's second segment, parses it as a JSON object and returns null on any failure it catches.
 * toCustomer copies selected keys through the lenient getString and getInt readers, keeping only
 * non-blank strings and positive integers. It then decodes the result with the injected Json into
 * IdentityCustomerClaims. hasTacFlag reads two spellings of one boolean through getBoolean.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonPrimitive;
import okio.ByteString;

public final class CustomerDataParser {
    public final Json json;

    public CustomerDataParser(Json configBase) {
        // getClass acts as a null check, so a null Json fails here rather than at its first use.
        configBase.getClass();
        this.json = configBase;
    }

    public static byte[] decodeBase64Url(String text) {
        // Empty input returns null rather than an empty array.
        if (text.length() == 0) {
            return null;
        }
        // '-' and '_' are mapped back to '+' and '/' so that okio's standard base64 decoder
        // accepts the text.
        String withPlus = text.replace('-', '+');
        withPlus.getClass();
        String base64 = withPlus.replace('_', '/');
        base64.getClass();
        // A remainder of 1 can never come from any whole number of bytes, so it is rejected before
        // decoding.
        if (base64.length() % 4 == 1) {
            return null;
        }
        int length = base64.length() % 4;
        // Padding restores a multiple of 4: remainder 2 adds "==", remainder 3 adds "=", and
        // remainder 0 adds nothing. Example: a 6-character segment becomes 8 characters.
        String padding = length != 2 ? length != 3 ? "" : "=" : "==";
        ByteString empty = ByteString.EMPTY;
        ByteString decoded = ByteString.decodeBase64(base64.concat(padding));
        // decodeBase64 returns null for text it cannot decode, and that null is passed through.
        if (decoded != null) {
            return decoded.toByteArray();
        }
        return null;
    }

    public static boolean getBoolean(JsonObject object, String key) {
        String content;
        Object obj = object.get(key);
        JsonPrimitive primitive = obj instanceof JsonPrimitive ? (JsonPrimitive) obj : null;
        if (primitive == null) {
            return false;
        }
        // A real JSON boolean wins. Otherwise a string equal to "true" in any case counts, and
        // anything else is false, including missing keys and non-primitives.
        Boolean flag = JsonElementKt.getBooleanOrNull(primitive);
        if (flag != null) {
            return flag.booleanValue();
        }
        if (primitive instanceof JsonNull) {
            content = null;
        } else {
            content = primitive.getContent();
        }
        return content != null && content.equalsIgnoreCase("true");
    }

    public static int getInt(JsonObject object, String key) {
        String trimmed;
        String content;
        Object obj = object.get(key);
        JsonPrimitive primitive = obj instanceof JsonPrimitive ? (JsonPrimitive) obj : null;
        if (primitive == null) {
            return 0;
        }
        // Only positive values survive: a number or string that parses to 0 or less, or text that
        // is not an integer, yields 0. Example: " 42 " gives 42, and "-5" gives 0.
        Number number = JsonElementKt.getIntOrNull(primitive);
        if (number != null) {
            int numberValue = number.intValue();
            return numberValue > 0 ? numberValue : 0;
        }
        if (primitive instanceof JsonNull) {
            content = null;
        } else {
            content = primitive.getContent();
        }
        if (content != null) {
            trimmed = StringsKt.trim((CharSequence) content).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() == 0) {
            return 0;
        }
        Integer parsed = StringsKt.toIntOrNull(trimmed);
        if (parsed != null && parsed.intValue() > 0) {
            return parsed.intValue();
        }
        return 0;
    }

    public static String getString(JsonObject object, String key) {
        String trimmed;
        String content;
        Object obj = object.get(key);
        JsonPrimitive primitive = obj instanceof JsonPrimitive ? (JsonPrimitive) obj : null;
        if (primitive == null) {
            return null;
        }
        if (primitive instanceof JsonNull) {
            content = null;
        } else {
            content = primitive.getContent();
        }
        if (content != null) {
            trimmed = StringsKt.trim((CharSequence) content).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        // Blank text and the literal word null in any case are treated as absent, as are JSON null
        // and non-primitive values.
        if (trimmed.length() == 0 || trimmed.equalsIgnoreCase("null")) {
            return null;
        }
        return trimmed;
    }

    public final JsonObject parseJsonObject(String token) {
        // At least two dot-separated parts are required, because the claims are read from the
        // second one.
        List parts = StringsKt.split(token, new char[]{'.'}, false, 0);
        if (parts.size() < 2) {
            return null;
        }
        try {
            byte[] payload = decodeBase64Url((String) parts.get(1));
            if (payload == null) {
                return null;
            }
            Json configBase = this.json;
            String payloadText = new String(payload, Charsets.UTF_8);
            configBase.getClass();
            JsonElement jsonElementValue = configBase.parseToJsonElement(payloadText);
            jsonElementValue.getClass();
            if (jsonElementValue instanceof JsonObject) {
                return (JsonObject) jsonElementValue;
            }
            // Non-object JSON is reported with the same exception type that the catch below turns
            // into null.
            throw new IllegalArgumentException("Element " + jsonElementValue.getClass() + " is not a JsonObject");
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public final IdentityCustomerClaims toCustomer(String token) {
        token.getClass();
        JsonObject claims = parseJsonObject(token);
        if (claims == null) {
            // An unreadable token still yields an IdentityCustomerClaims, built with its
            // no-argument constructor, rather than null.
            return new IdentityCustomerClaims();
        }
        JsonObjectBuilder builder = new JsonObjectBuilder();
        // Each claim is copied only when present and usable. A missing, blank or non-positive
        // value leaves its key out of the rebuilt object instead of writing an empty or zero
        // value.
        int legacyId = getInt(claims, "legacy_customer_id");
        Number legacyNumber = legacyId;
        Integer num = null;
        if (legacyId <= 0) {
            legacyNumber = null;
        }
        if (legacyNumber != null) {
            JsonElementBuildersKt.put(builder, "legacy_customer_id", legacyNumber.intValue());
        }
        String email = getString(claims, "email");
        if (email != null) {
            JsonElementBuildersKt.put(builder, "email", email);
        }
        String givenName = getString(claims, "given_name");
        if (givenName != null) {
            JsonElementBuildersKt.put(builder, "given_name", givenName);
        }
        String familyName = getString(claims, "family_name");
        if (familyName != null) {
            JsonElementBuildersKt.put(builder, "family_name", familyName);
        }
        String birthdate = getString(claims, "birthdate");
        if (birthdate != null) {
            JsonElementBuildersKt.put(builder, "birthdate", birthdate);
        }
        String postalCode = getString(claims, "postal_code");
        if (postalCode != null) {
            JsonElementBuildersKt.put(builder, "postal_code", postalCode);
        }
        int serialId = getInt(claims, "serial_id");
        Number serialNumber = serialId;
        if (serialId <= 0) {
            serialNumber = null;
        }
        if (serialNumber != null) {
            JsonElementBuildersKt.put(builder, "serial_id", serialNumber.intValue());
        }
        int segmentId = getInt(claims, "segment_id");
        Number segmentNumber = segmentId;
        if (segmentId <= 0) {
            segmentNumber = null;
        }
        if (segmentNumber != null) {
            JsonElementBuildersKt.put(builder, "segment_id", segmentNumber.intValue());
        }
        int customerType = getInt(claims, "customer_type");
        if (customerType > 0) {
            num = Integer.valueOf(customerType);
        }
        if (num != null) {
            JsonElementBuildersKt.put(builder, "customer_type", num.intValue());
        }
        // The rebuilt object goes through IdentityCustomerClaims' serializer under the same Json
        // instance that parsed the token.
        JsonObject claimsObject = builder.build();
        Json configBase = this.json;
        configBase.getClass();
        return (IdentityCustomerClaims) configBase.decodeFromJsonElement(IdentityCustomerClaims.Companion.serializer(), claimsObject);
    }

    public final boolean hasTacFlag(String token) {
        token.getClass();
        JsonObject claims = parseJsonObject(token);
        // Either spelling, show_tac or showTac, set to true turns the flag on, and an unreadable
        // token gives false.
        return (claims == null || (!getBoolean(claims, "show_tac") && !getBoolean(claims, "showTac"))) ? false : true;
    }
}
