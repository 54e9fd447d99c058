/*
 * Supplies the advertising id to a parameter map. collect picks the value and fillParams later
 * copies it into the map. A client-supplied secret is preferred over an id kept from earlier or
 * read from the device. The id lives in one instance field, so collect must run before fillParams
 * for anything to be added.
 */
package app.logging;

import java.util.Map;

class AdvertisingIdCollector extends Collector {
    public static int collectKey = 8175;
    public static int collectCounter = 2591;
    private  String advertisingId;

    public AdvertisingIdCollector(long timeout) {
       super(timeout);
    }


    /**
     * With no config nothing changes. An acceptable secret replaces the stored id on every call.
     * Otherwise an id already stored is kept, and the device is read only when none exists yet.
     */
    @Override
    public void collect(ClientSettings clientSettings, Map<String, String> sessionParameter) {
        if(clientSettings.getConfig() !=null){
            if(StringCodec.isAcceptableValue(clientSettings.getSecret()))
                this.advertisingId = clientSettings.getSecret();
            else if (!StringCodec.isNullOrEmpty(advertisingId))
                return;
            else
                advertisingId = DeviceInfoReader.readAdvertisingId(clientSettings.getConfig());
        }
    }

    @Override
    public Collector.CollectorType getType() {
        return  Collector.CollectorType.COLLECTOR_TYPE_ADVERTISING_ID;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if(params !=  null&& StringCodec.isAcceptableValue(advertisingId)) {
             String key = ParamKey.ADVERTISING_ID.value();
            // 0xa1f equals collectCounter's initial 2591, so while it holds that value this block
            // is skipped and the put runs directly.
            if ((collectCounter ^ 0xa1f) != 0) {
                while (true) {
                    int current = collectCounter;
                    int probe = current + 39;
                    if (probe != 85) {
                        if (probe == 169) {
                            collectCounter = (current * 69 ^ 0x80e) >> 89;
                            break;
                        }
                        if (probe != 240) {
                            if (probe != 282) {
                                continue;
                            }
                            collectCounter = current % 73 + current;
                            continue;
                        }
                        collectCounter = (current ^ 0xa47) * 20 >> 114;
                    }
                    while (true) {
                        collectCounter = collectCounter * 60 + current;
                    }
                }
            }
            params.put(key, advertisingId);
        }
    }
}
