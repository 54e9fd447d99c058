package unnamed;

import kotlinx.serialization.KSerializer;

/** DwollaFeeDto's companion: hands out its serializer. */
public final class DwollaFeeDtoCompanion {
    public final KSerializer<DwollaFeeDto> serializer() {
        return DwollaFeeDtoSerializer.INSTANCE;
    }
}
