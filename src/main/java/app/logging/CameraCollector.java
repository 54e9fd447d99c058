/*
 * Builds a text description of the device's cameras from Android camera2 characteristics and hands
 * it over as a single map entry. collect rebuilds the shared collectedData buffer by walking every
 * camera id. Cameras reported as logical are expanded into their physical cameras, each tagged
 * with the logical id; every other camera is written directly. Each record holds the numeric id, a
 * front-facing flag and a 35 mm equivalent focal length, joined by separators. putData reads
 * whatever the buffer holds, so it must follow collect to report fresh results; before that it
 * stores the empty text set by the constructor.
 */
package app.logging;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;
import java.util.Set;

class CameraCollector extends Collector {

    private static String logTag;
    static String cameraServiceName;
    static String cameraErrorTag;
    static String physicalCameraErrorTag;
    private static String scratchText;

    private StringBuilder collectedData;

    // Diagonal of a 35 mm film frame, used to derive the equivalent focal length
    private static final float focalScale = 43.27f;


    public CameraCollector(long collectTimeStart) {
        super(collectTimeStart);
        collectedData = new StringBuilder();
    }

    /**
     * Writes one record in a fixed field order: parsed id, 1 or 0 for facing, rounded focal
     * length, then the owning logical id, or an empty field when the camera stands alone.
     */
    private void appendCameraInfo(String cameraId, CameraCharacteristics cameraCharacteristics, String logicalCameraId, StringBuilder cameraBuilder) {
        long parsedCameraId = parseId(cameraId);

        boolean frontFacing = isFrontFacing(cameraCharacteristics);
        long focalLength = getEquivalentFocalLength(cameraCharacteristics);

        cameraBuilder
                .append(parsedCameraId)
                .append("".intern())
                .append(frontFacing ? 1 : 0)
                .append("".intern())
                .append(focalLength)
                .append("".intern())
                .append(logicalCameraId == null ? "".intern() : logicalCameraId);

    }

    private long parseId(String cameraId) {
        // A non-numeric id throws NumberFormatException here. In collectCameras that ends the
        // whole loop, while in appendPhysicalCameras it only skips that one physical camera.
        return Long.parseLong(cameraId);
    }

    private boolean isLogicalCamera(CameraCharacteristics cameraCharacteristics) {
        if (BuildProbes.AndroidBuild.AndroidVersionProbe.sdkIntValue >= BuildProbes.AndroidBuild.ConfigStrings.codeTwentyOne) {
            int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (capabilities != null) {
                for (int cap : capabilities) {
                    // The capability code is unpacked from a shared packed word, and the camera
                    // counts as logical on the first match.
                    if (cap == (((PackedConstants.capabilityWord >>> 8) & 0xff) ^ 0x7a)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses only the first listed focal length and returns 0 when the SDK check fails or either
     * characteristic is missing.
     */
    private long getEquivalentFocalLength(CameraCharacteristics cameraCharacteristics) {
        if (BuildProbes.AndroidBuild.AndroidVersionProbe.sdkIntValue >= BuildProbes.AndroidBuild.ConfigStrings.codeFourteen) {
            float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (focalLengths != null) {
                SizeF sensorSizeF = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                if (sensorSizeF != null) {
                    float w = sensorSizeF.getWidth();
                    float h = sensorSizeF.getHeight();
                    float diag = (float) Math.sqrt(w * w + h * h);
                    float focalLength = focalLengths[0];
                    // Scales by the ratio of the full-frame diagonal to the sensor diagonal, e.g.
                    // a 6.17 x 4.55 mm sensor has diag ≈ 7.666, so 4.38 mm gives 4.38 * 43.27 /
                    // 7.666 ≈ 24.72, rounded to 25.
                    return Math.round(focalLength * focalScale / diag);
                }
            }
        }
        return 0;
    }

    private void collectCameras(ClientSettings settings) {
        // Starting from a fresh buffer stops repeated collect calls from piling up records from
        // earlier runs.
        this.collectedData = new StringBuilder();
        if (BuildProbes.AndroidBuild.AndroidVersionProbe.sdkIntValue >= BuildProbes.AndroidBuild.ConfigStrings.codeFourteen) {
            Context context = settings.getConfig().context;
            Object cameraServiceObj = context.getSystemService(cameraServiceName.intern());
            if (cameraServiceObj instanceof CameraManager) {
                CameraManager cameraManager = (CameraManager) cameraServiceObj;
                try {
                    String[] cameraIds = cameraManager.getCameraIdList();
                    for (String cameraId : cameraIds) {
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                        if (isLogicalCamera(cameraCharacteristics)) {
                            appendPhysicalCameras(cameraManager, cameraId, cameraCharacteristics);
                        } else {
                            // Separators go only between records, so the text has no leading
                            // separator and stays empty when no camera qualifies.
                            if (this.collectedData.length() > 0) {
                                collectedData.append("".intern());
                            }
                            appendCameraInfo(cameraId, cameraCharacteristics, null, this.collectedData);
                        }
                    }
                } catch (Throwable t) {
                    AppLog.error(logTag, cameraErrorTag.intern(), t);
                }
            }
        }
    }


    private boolean isFrontFacing(CameraCharacteristics cameraCharacteristics) {
        if (BuildProbes.AndroidBuild.AndroidVersionProbe.sdkIntValue >= BuildProbes.AndroidBuild.ConfigStrings.codeFourteen) {
            Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            return (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT);
        }
        return false;
    }

    private void appendPhysicalCameras(CameraManager cameraManager, String logicalCameraId, CameraCharacteristics cameraCharacteristics) {
        if (BuildProbes.AndroidBuild.AndroidVersionProbe.sdkIntValue >= BuildProbes.AndroidBuild.ConfigStrings.codeTwentyOne) {
            Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
            for (String physicalCameraId : physicalCameraIds) {
                // Each physical camera has its own try, so one unreadable id does not stop the
                // others from being recorded.
                try {
                    CameraCharacteristics physicalCharacteristics = cameraManager.getCameraCharacteristics(physicalCameraId);
                    if(collectedData.length()>0)
                        collectedData.append("".intern());
                    appendCameraInfo(physicalCameraId, physicalCharacteristics, logicalCameraId, this.collectedData);

                } catch (Throwable pt) {
                    AppLog.error(logTag, physicalCameraErrorTag.intern(), pt);
                }
            }
        }
    }

    @Override
    public void collect(ClientSettings settings, Map<String, String> collectedData) {
        // The map argument is not used; results reach the caller only later, through putData.
        collectCameras(settings);
    }

    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_CAMERA;
    }

    @Override
    public void putData(Map<String, String> paramMap) {
        // A null map is skipped quietly rather than raising an error.
        if (paramMap == null)
            return;
        paramMap.put(ParamKey.DEVICE_CAMERA_DESCRIPTION.value(), collectedData.toString());
    }

    /**
     * Fills the service name and both error tags, which collectCameras and appendPhysicalCameras
     * read.
     */
    public static void initStrings(boolean b){
        cameraServiceName = PktVZm.AUnmdQ("", ((PackedConstants.serviceKeyWord >>> 16) & 0xffff) ^ 0x7fc9);
        int errorKey = ((PackedConstants.errorKeyWord >>> 16) & 0xffff) ^ 0x2e48;
        cameraErrorTag = PktVZm.ZUFfjx("", errorKey);
        physicalCameraErrorTag = PktVZm.PTaTDm("", 486);
    }

    static {
        // Runs while the class loads, so the strings are set before any instance can collect.
        initStrings(false);
        scratchText = "";
        logTag = AppLog.tagFor(CameraCollector.class);
    }
}
