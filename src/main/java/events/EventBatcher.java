/*
 * Merges a list of JSON log entries into one section map, then flattens that map into a single
 * content array in a fixed order. Each entry is an array of sections whose element 0 is the
 * section name. mergeEntries takes the session key from the entry's header section and skips a
 * repeated session that carries nothing new. For each section it either stores the first copy or
 * merges the new one into the stored copy, rewriting keys with per-session formats. buildContent
 * reads the merged map in a set order and writes a derived id into two of the sections. The
 * section names, keys, formats and error texts are static strings filled by initConstants, which
 * must run before any of this.
 */
package events;

import com.landalio.utils.BehavioUtils;
import com.landalio.utils.StringDecryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageBuilder;

class EventBatcher {

    static String singleSection;
    static String prefixFormatText;
    static String metaEntriesKey;
    static String namedListSection;
    static String groupedSection;
    static String duplicateStartError;
    static String negativeOffsetError;
    static String metadataSection;
    static String indexedFormatText;
    static String idField;
    static String missingHeaderError;
    static String staticSection;
    static String keyedSection;
    static String idSuffix;
    static String constantSection;
    static String metaValuesKey;

    public static int flowToken = 6570;

    static String mappedSection;
    static String leadSection;
    static String keySeparator;
    static String metaRecordsKey;
    static String metaItemsKey;

    public static int flowState;

    /**
     * Copies of the format texts taken in the static block. formatKey passes two arguments
     * (session key, key) to prefixFormat and three (session key, key, counter) to indexedFormat.
     */
    static String prefixFormat;
    static String indexedFormat;

    static {
        flowState = 4377;
        // This call must come before the two copies below, because prefixFormatText and
        // indexedFormatText stay null until it runs. Copying them first would leave both formats
        // null, and String.format would then throw NullPointerException.
        initConstants(false);
        prefixFormat = prefixFormatText;
        indexedFormat = indexedFormatText;
    }

    /**
     * Builds the output array from a map produced by mergeEntries. Single sections are added
     * whole, and list-type sections have their members spliced in at the end. The lead section is
     * added without the null check that guards every later lookup.
     */
    private static JSONArray buildContent(Map<String, JSONArray> map, String messageId) throws JSONException {
        // The same description string is written into two sections below, so both carry an
        // identical id.
        String description = MessageBuilder.wrap(messageId).append(idSuffix).toString();
        JSONArray content = new JSONArray();

        JSONArray jsonArray = map.get(leadSection.intern());
        content.put(jsonArray);

        jsonArray = map.get(staticSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        jsonArray = map.get(constantSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        jsonArray = map.get(singleSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        jsonArray = map.get("".intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        JSONArray eventEntry = map.get("".intern());
        if (eventEntry != null) {
            content.put(eventEntry);
            // The section was already put into content, but content holds a reference to it, so
            // overwriting element 2 afterwards still shows up in the output.
            eventEntry.put(2, description);
        }

        jsonArray = map.get(mappedSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        jsonArray = map.get(keyedSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);
        }

        jsonArray = map.get(metadataSection.intern());
        if (jsonArray != null) {
            content.put(jsonArray);

            // Element 1 of the metadata section must be a JSONObject, or getJSONObject throws
            // JSONException and the whole build fails.
            JSONObject sessionMeta = jsonArray.getJSONObject(1);
            sessionMeta.put(idField, description);
        }

        // For list-type sections the map holds an array of sections (see mergeEntries), so
        // appendAll adds each member directly instead of nesting the wrapper array.
        JSONArray remove = map.get("".intern());
        if (remove != null) {
            appendAll(content, remove);
        }

        remove = map.get(groupedSection.intern());
        if (remove != null) {
            appendAll(content, remove);
        }

        remove = map.get(namedListSection.intern());
        if (remove != null) {
            appendAll(content, remove);
        }

        return content;
    }

    private EventBatcher() {
    }

    /**
     * Fills every static string through StringDecryptor.decrypt. Some of the second arguments are
     * computed from BehavioUtils.keySeed, so those strings depend on keySeed's value at the moment
     * this runs.
     */
    public static void initConstants(boolean flag) {
        keySeparator = StringDecryptor.decrypt("", 32);
        prefixFormatText = StringDecryptor.decrypt("", 36);
        indexedFormatText = StringDecryptor.decrypt("", 50);
        idSuffix = StringDecryptor.decrypt("", 64);
        // & binds tighter than ^, so this reads as (keySeed & 0xffff) ^ 0xd5c3, which uses only
        // the low 16 bits of keySeed.
        idField = StringDecryptor.decrypt("", BehavioUtils.keySeed & 0xffff ^ 0xd5c3);
        metaRecordsKey = StringDecryptor.decrypt("", 88);
        leadSection = StringDecryptor.decrypt("", 97);
        negativeOffsetError = StringDecryptor.decrypt("", 99);
        constantSection = StringDecryptor.decrypt("", 110);
        groupedSection = StringDecryptor.decrypt("", 116);
        metadataSection = StringDecryptor.decrypt("", 119);
        namedListSection = StringDecryptor.decrypt("", 130);
        // The shift binds tightest, so this is ((keySeed >>> 16) & 0xffff) ^ 0x7e57, which uses
        // only the high 16 bits of keySeed.
        mappedSection = StringDecryptor.decrypt("", BehavioUtils.keySeed >>> 16 & 0xffff ^ 0x7e57);
        singleSection = StringDecryptor.decrypt("", BehavioUtils.keySeed & 0xffff ^ 0xd519);
        metaValuesKey = StringDecryptor.decrypt("", 152);
        staticSection = StringDecryptor.decrypt("", BehavioUtils.keySeed >>> 16 & 0xffff ^ 0x7e43);
        keyedSection = StringDecryptor.decrypt("", BehavioUtils.keySeed & 0xffff ^ 0xd529);
        metaItemsKey = StringDecryptor.decrypt("", BehavioUtils.keySeed & 0xffff ^ 0xd52c);
        metaEntriesKey = StringDecryptor.decrypt("", BehavioUtils.keySeed >>> 16 & 0xffff ^ 0x7e72);
        missingHeaderError = StringDecryptor.decrypt("", BehavioUtils.keySeed >>> 16 & 0xffff ^ 0x7e68);
        duplicateStartError = StringDecryptor.decrypt("", BehavioUtils.keySeed >>> 16 & 0xffff ^ 0x7e14);
    }

    /**
     * Parses each entry in order and folds its sections into one map keyed by section name.
     * Malformed JSON throws JSONException, and an entry without a header throws Exception.
     * isFirstChunk is passed on to formatKey to choose between the indexed and the prefixed key
     * format.
     */
    private static Map<String, JSONArray> mergeEntries(List<String> logEntries, boolean isFirstChunk) throws Exception {
        Map<String, JSONArray> sectionMap = new HashMap();
        Map<String, Integer> sectionCounts = new HashMap();
        Map<String, Boolean> seenKeys = new HashMap();
        // Holds the start time from the first start-type section. A second one throws, and later
        // timed sections are measured from this value.
        long firstTimestamp = -1L; // -1 means not set yet

        for (String logEntry : logEntries) {
            JSONArray logEntryArray = new JSONArray(logEntry);
            JSONArray headerArray = findArrayByName(logEntryArray, "".intern());
            if (headerArray == null) {
                throw new Exception(missingHeaderError.intern());
            }

            // The session key is element 2 of the header section. It feeds markSeen, the
            // per-session counter and every key rewrite below.
            String currentSessionKey = headerArray.getString(2);

            // markSeen runs first and records the key even when it returns false, so the first
            // entry of a session is never skipped. Because && short-circuits, isEmptyRecord is
            // checked only for repeats.
            if (markSeen(seenKeys, currentSessionKey) && isEmptyRecord(logEntryArray)) {
                // Session already seen and this chunk has no useful data, skip it
            } else {
                // Per-session counter, advanced when the entry carries list sections
                int updatedCount = incrementCount(sectionCounts, currentSessionKey, hasSkipEntry(logEntryArray));

                // Every element of the entry must be an array with a string at index 0, otherwise
                // getJSONArray or getString throws.
                for (int i = 0; i < logEntryArray.length(); i++) {
                    JSONArray currentSection = logEntryArray.getJSONArray(i);
                    String sectionType = currentSection.getString(0);
                    JSONArray existingSection = sectionMap.get(sectionType);

                    if (existingSection == null) {
                        // First time seeing this type, just add it to the map
                        sectionMap.put(sectionType, currentSection);

                        if (sectionType.equals("".intern()) || sectionType.equals(mappedSection.intern()) ||
                                sectionType.equals(keyedSection.intern())) {
                            // Rewrites the keys of the objects in element 1 in place, so later
                            // merges of the same type can find them under their formatted names.
                            prefixKeys(currentSection.getJSONArray(1), currentSessionKey, updatedCount, isFirstChunk);
                        } else if (sectionType.equals("".intern())) {
                            // Only one starting timestamp is allowed
                            if (firstTimestamp != -1L) {
                                throw new Exception(duplicateStartError.intern());
                            }
                            // The start time is element 2 of the first event in the list at index
                            // 3 of the section.
                            firstTimestamp = currentSection.getJSONArray(3)
                                    .getJSONArray(0)
                                    .getLong(2);

                            formatEntries(currentSection.getJSONArray(3), currentSessionKey);
                        } else if (sectionType.equals("".intern()) || sectionType.equals(groupedSection.intern()) ||
                                sectionType.equals(namedListSection.intern())) {
                            // For these field-list types, first time we just add with key formatting
                            currentSection.put(1, formatKey(currentSection.getString(1), currentSessionKey, updatedCount, isFirstChunk));
                            // This replaces the map value stored a few lines above with a
                            // one-element wrapper. For these types the map then holds a list of
                            // sections, which lets mergeByName add later ones as siblings.
                            sectionMap.put(sectionType, new JSONArray().put(currentSection));
                        }
                    } else {
                        // We already have a section of this type, need to merge properly
                        if (sectionType.equals(leadSection.intern()) || sectionType.equals(staticSection.intern()) ||
                                sectionType.equals(constantSection.intern()) || sectionType.equals(singleSection.intern())) {
                            // Only the first occurrence of these sections is kept
                            continue;
                        }

                        // For these types the objects are merged key by key. For the first of the
                        // three names, values are summed instead of replaced (the isLocalized flag
                        // becomes mergeRequired).
                        if (sectionType.equals("".intern()) || sectionType.equals(mappedSection.intern()) ||
                                sectionType.equals(keyedSection.intern())) {
                            // Merge objects with keys
                            boolean isLocalized = sectionType.equals("".intern());
                            mergeObjects(existingSection.getJSONArray(1), currentSection.getJSONArray(1), currentSessionKey, updatedCount, isLocalized, isFirstChunk);
                        } else if (sectionType.equals("".intern())) {
                            // Special timestamp handling
                            long offset = currentSection.getJSONArray(3)
                                    .getJSONArray(0)
                                    .getLong(2) - firstTimestamp;
                            // The offset is measured from the stored start time. For example, a
                            // start of 1000 and a later chunk starting at 1250 give 250. A chunk
                            // that starts earlier than the first one gives a negative offset and
                            // throws.
                            if (offset < 0L) {
                                throw new Exception(negativeOffsetError.intern());
                            }

                            addOffsets(existingSection.getJSONArray(3), currentSection.getJSONArray(3), currentSessionKey, offset);
                        } else if (sectionType.equals(metadataSection.intern())) {
                            // Metadata: merge its four lists
                            mergeSection(existingSection.getJSONObject(1), currentSection.getJSONObject(1));
                        } else if (sectionType.equals("".intern()) || sectionType.equals(groupedSection.intern()) ||
                                sectionType.equals(namedListSection.intern())) {
                            // Merge value lists
                            mergeByName(existingSection, currentSection, formatKey(currentSection.getString(1), currentSessionKey, updatedCount, isFirstChunk), isFirstChunk);
                        }
                    }
                }
            }
        }

        // Sections of the lead, static, constant and single types keep only their first
        // occurrence, because later copies hit the continue above.
        return sectionMap;
    }

    /**
     * Returns whether the key was already recorded, and records it when it was not. For keys A, A,
     * B the results are false, true, false.
     */
    private static boolean markSeen(Map<String, Boolean> seenKeys, String sessionKey) {
        if(seenKeys.containsKey(sessionKey)) {
            return true;
        }
        seenKeys.put(sessionKey, true);
        return false;
    }

    /**
     * Returns the session's counter after an optional bump, starting from 0. For session S with
     * flags true, false, true the results are 1, 1, 2, and a first entry with a false flag gets 0.
     */
    private static int incrementCount(Map<String, Integer> sectionCounts, String sessionKey, boolean shouldIncrement) {
        if (!sectionCounts.containsKey(sessionKey)) {
            sectionCounts.put(sessionKey, 0);
        }

        int count = sectionCounts.get(sessionKey);
        if (shouldIncrement) {
            count = count + 1;
            sectionCounts.put(sessionKey, count);
        }

        return count;
    }

    /**
     * Returns the first object in which the key is present, or null. opt yields null only for
     * absent keys, so a key mapped to JSONObject.NULL still counts as a match. Every element must
     * be a JSONObject.
     */
    private static JSONObject findObjectWithKey(JSONArray jsonArrayList, String searchKey) throws JSONException {
        for(int i = 0; i < jsonArrayList.length(); ++i) {
            JSONObject jsonObject = jsonArrayList.getJSONObject(i);
            if (jsonObject.opt(searchKey) != null) {
                return jsonObject;
            }
        }

        return null;
    }

    /**
     * Merges source objects into target key by key, with each key run through formatKey. When
     * shouldRenameKey is true the lookup is skipped, so no existing object is reused. Otherwise a
     * match either has its int value increased (isMergeRequired) or has its value replaced.
     */
    private static void mergeObjects(JSONArray targetArray, JSONArray sourceArray, String sessionKey, int sessionState, boolean isMergeRequired, boolean shouldRenameKey) throws JSONException {
        for(int objIndex = 0; objIndex < sourceArray.length(); ++objIndex) {
            JSONObject obj = sourceArray.getJSONObject(objIndex);
            Iterator keyIterator = obj.keys();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                Object val = obj.get(key);

                String mergedKey  = formatKey(key, sessionKey, sessionState, shouldRenameKey);
                JSONObject foundObj = null;
                if (!shouldRenameKey) {
                    foundObj = findObjectWithKey(targetArray, mergedKey);
                    if (foundObj != null && isMergeRequired) {
                        int existingVal = foundObj.getInt(mergedKey);
                        // The value is cast to Integer, so summing needs int values on the source
                        // side. Any other type throws ClassCastException. For example, target 3
                        // plus source 4 stores 7.
                        int newVal = ((Integer)val).intValue();
                        foundObj.put(mergedKey, existingVal + newVal);
                    } else if (foundObj != null) {
                        foundObj.put(mergedKey, val);
                    }
                }

                if (foundObj == null) {
                    JSONObject newObj = new JSONObject();
                    newObj.put(mergedKey, val);
                    targetArray.put(objIndex, newObj);
                }
            }
        }
    }

    /**
     * Treats an entry as empty only when it has no list-type section and its metadata is absent or
     * has all four lists empty. The four keys must be present, or getJSONArray throws.
     */
    private static boolean isEmptyRecord(JSONArray logEntry) throws JSONException {
        if (hasSkipEntry(logEntry)) {
            return false;
        } else {
            JSONArray sessionMeta = findArrayByName(logEntry, metadataSection.intern());
            if (sessionMeta != null) {
                JSONObject metaData = sessionMeta.getJSONObject(1);
                if (metaData.getJSONArray(metaItemsKey.intern()).length() > 0) {
                    return false;
                }

                if (metaData.getJSONArray(metaEntriesKey.intern()).length() > 0) {
                    return false;
                }

                if (metaData.getJSONArray(metaRecordsKey.intern()).length() > 0) {
                    return false;
                }

                if (metaData.getJSONArray(metaValuesKey.intern()).length() > 0) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns true at the first section whose name is one of the three list-type names. This
     * decides both the counter bump and whether an entry can be empty.
     */
    private static boolean hasSkipEntry(JSONArray logEntry) throws JSONException {
        for(int i = 0; i < logEntry.length(); ++i) {
            JSONArray sessionArray = logEntry.getJSONArray(i);
            String key = sessionArray.getString(0);
            if (key.equals("".intern())) {
                return true;
            }

            if (key.equals(groupedSection.intern())) {
                return true;
            }

            if (key.equals(namedListSection.intern())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shifts the source events onto the first chunk's timeline and appends them to target.
     * Shifting happens only when the source holds more than one event and the offset is positive.
     * The time at index 1 is raised by the offset, so an event at 40 with an offset of 250 becomes
     * 290. The source items are changed in place before they are appended.
     */
    private static void addOffsets(JSONArray targetArray, JSONArray sourceArray, String sessionKey, long offset) throws JSONException {
        // Event names are prefixed before the copy, so the appended events carry the
        // session-prefixed form.
        formatEntries(sourceArray, sessionKey);
        if (sourceArray.length() > 1 && offset > 0L) {
            for(int i = 0; i < sourceArray.length(); ++i) {
                JSONArray sourceItem = sourceArray.getJSONArray(i);
                String source = sourceItem.getString(0);

                if ("".intern().equals(source)){
                    long time = sourceItem.getLong(1);
                    time += offset;
                    sourceItem.put(1, time);
                    targetArray.put(sourceItem);
                } else if ("".intern().equals(source) || "".intern().equals(source) || "".intern().equals(source)) {
                    long time = sourceItem.getLong(1);
                    time += offset;
                    sourceItem.put(1, time);
                    targetArray.put(sourceItem);
                }
            }
        }
    }

    /**
     * Shallow copy: target receives the same element references, so later changes to a nested
     * element show in both arrays.
     */
    private static void appendAll(JSONArray targetArray, JSONArray sourceArray) throws JSONException {
        for(int i = 0; i < sourceArray.length(); ++i) {
            targetArray.put(sourceArray.get(i));
        }
    }

    /**
     * Returns the first section whose element 0 equals key, or null when none matches. A non-array
     * element throws JSONException.
     */
    private static JSONArray findArrayByName(JSONArray events, String key) throws JSONException {
        for(int i = 0; i < events.length(); ++i) {
            JSONArray event = events.getJSONArray(i);
            String name = event.getString(0);
            if (key.equals(name)) {
                return event;
            }
        }
        return null;
    }
    /**
     * Appends each of the four metadata lists from source onto the matching list in target, in a
     * fixed order. Each key must exist in both objects, or JSONException is thrown.
     */
    private static void mergeSection(JSONObject target, JSONObject source) throws JSONException {
        JSONArray tNested = target.getJSONArray(metaItemsKey.intern());
        JSONArray sNested =  source.getJSONArray(metaItemsKey.intern());
        appendAll(tNested, sNested);

        JSONArray targetFields = target.getJSONArray(metaEntriesKey.intern());
        JSONArray sourceFields = source.getJSONArray(metaEntriesKey.intern());
        appendAll(targetFields, sourceFields);

        JSONArray tItems = target.getJSONArray(metaRecordsKey.intern());
        JSONArray sItems =  source.getJSONArray(metaRecordsKey.intern());
        appendAll(tItems, sItems);

        JSONArray tRules = target.getJSONArray(metaValuesKey.intern());
        JSONArray sRules =  source.getJSONArray(metaValuesKey.intern());
        appendAll(tRules, sRules);
    }

    /**
     * Cuts the key at the first separator and then formats it. For example, a key with the
     * separator at index 3 keeps only its first three characters. A true isLocalized adds the
     * counter to the formatted key; false uses only the session key and the key.
     */
    private static String formatKey(String key, String sessionKey, int section, boolean isLocalized) {
        int sepIndex = key.indexOf(keySeparator.intern());
        if (sepIndex != -1) {
            key = key.substring(0, sepIndex);
        }

        String format;
        if (isLocalized) {
            format = indexedFormat;
            key = String.format(format, sessionKey, key, section);
        } else {
            format = prefixFormat;
            key = String.format(format, sessionKey, key);
        }

        return key;
    }

    /**
     * Outside the first chunk, looks for a target section whose name (element 1) equals the
     * formatted name and appends the source's element 2 values to it. If nothing matches, or this
     * is the first chunk, the source is renamed and added as a new sibling, so duplicate names can
     * occur.
     */
    private static void mergeByName(JSONArray targetEventArrayList, JSONArray sourceEventArray, String sourceRequiredPart, boolean isFirstChunk) throws JSONException {
        if (!isFirstChunk) {
            for(int i = 0; i < targetEventArrayList.length(); ++i) {
                JSONArray targetEvent = targetEventArrayList.getJSONArray(i);

                if (sourceRequiredPart.equals(targetEvent.getString(1))) {
                    JSONArray targetListValue = targetEvent.getJSONArray(2);
                    JSONArray sourceListValue = sourceEventArray.getJSONArray(2);
                    appendAll(targetListValue, sourceListValue);
                    return;
                }
            }
        }
        sourceEventArray.put(1, sourceRequiredPart);
        targetEventArrayList.put(sourceEventArray);
    }

    /**
     * Builds a fresh object for each element instead of renaming keys in place, since JSONObject
     * keys cannot be renamed. This also avoids changing the object while its key iterator is in
     * use. Values are carried over by reference.
     */
    private static void prefixKeys(JSONArray events, String syncTime, int tableId, boolean isLocalized) throws JSONException {
        for(int i = 0; i < events.length(); ++i) {
            JSONObject object = events.getJSONObject(i);
            JSONObject newObject = new JSONObject();
            Iterator keys = object.keys();

            while (keys.hasNext()) {
                String key = (String)keys.next();
                Object val = object.get(key);
                String newKey =  formatKey(key, syncTime, tableId, isLocalized);
                newObject.put(newKey, val);
            }
            events.put(i, newObject);
        }
    }

    public static JSONArray buildPayload(List<String> logEntries, String baseTimestamp, boolean isSessionOnLoad) {
        return null;
    }

    /**
     * optString returns an empty string when element 0 is absent, so such events are left alone.
     * Matching events get element 2 rewritten with prefixFormat and the sync time, and each
     * element must be a JSONArray.
     */
    private static void formatEntries(JSONArray currentSection, String syncTime) throws JSONException {
        for(int i = 0; i < currentSection.length(); ++i) {
            JSONArray event = currentSection.getJSONArray(i);
            String type = event.optString(0);

            if (type.equals("".intern()) || type.equals("".intern())) {
                event.put(2, String.format(prefixFormat, syncTime, event.getString(2)));
            }
        }
    }
}
