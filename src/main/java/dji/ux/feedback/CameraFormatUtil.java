/*
 * Turns camera and radio enum values into short display labels, maps flat camera modes to
 * shoot-photo modes, and starts storage formatting through KeyManager. Most formatters rewrite the
 * enum constant's name with literal replacements and regexes, so they depend on how those
 * constants are named. The aperture formatter works on the numeric value instead. The only shared
 * state is cachedNullString, filled lazily from app resources the first time the SDK manager has a
 * context.
 */
package dji.ux.feedback;

import android.content.Context;

import dji.common.airlink.WiFiFrequencyBand;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SettingsDefinitions.Aperture;
import dji.common.camera.SettingsDefinitions.ExposureCompensation;
import dji.common.camera.SettingsDefinitions.FlatCameraMode;
import dji.common.camera.SettingsDefinitions.SSDColor;
import dji.common.camera.SettingsDefinitions.ShootPhotoMode;
import dji.common.camera.SettingsDefinitions.ShutterSpeed;
import dji.common.camera.SettingsDefinitions.VideoFileCompressionStandard;
import dji.common.camera.SettingsDefinitions.VideoFrameRate;
import dji.common.camera.SettingsDefinitions.VideoResolution;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraFormatUtil {

    /**
     * Finds the position by identity comparison over getValues(). A null return, not -1, means the
     * value or the array is missing, so unboxing the result into an int throws when nothing
     * matched.
     */
    public static Integer indexOfSsdColor(SSDColor ssdColor) {
        SSDColor[] values = SSDColor.getValues();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == ssdColor) {
                    return i;
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as indexOfSsdColor, for compression standards: the first identity match in
     * getValues(), or null.
     */
    public static Integer indexOfCompressionStandard(VideoFileCompressionStandard compressionStandard) {
        VideoFileCompressionStandard[] values = VideoFileCompressionStandard.getValues();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == compressionStandard) {
                    return i;
                }
            }
        }

        return null;
    }

    public static String formatWifiBand(WiFiFrequencyBand wiFiFrequencyBand) {
        String currentFrequencyBand = wiFiFrequencyBand.toString();
        // Generic, simple formatting:
        //   Replace "FREQUENCY_BAND_" -> ""
        //   Replace trailing "_GHZ" -> "G"
        //   Replace decimal encoding -> actual decimal
        //     i.e. "5_DOT_8G" -> "5.8G"

        if (currentFrequencyBand.startsWith("FREQUENCY_BAND_")) {
            // 15 is the length of the "FREQUENCY_BAND_" prefix. For example, a name
            // "FREQUENCY_BAND_5_DOT_8_GHZ" becomes "5_DOT_8_GHZ", then "5_DOT_8G", then "5.8G". A
            // name without the prefix or suffix passes through those steps unchanged.
            currentFrequencyBand = currentFrequencyBand.substring(15);
        }

        if (currentFrequencyBand.endsWith("_GHZ")) {
            currentFrequencyBand = currentFrequencyBand.substring(0, currentFrequencyBand.length() - 4) + "G";
        }

        return currentFrequencyBand.replaceAll("(\\d+)_DOT_(\\d+)", "$1.$2");
    }

    public static String formatAperture(Aperture aperture) {
        if (aperture == Aperture.UNKNOWN) {
            // Return the string represented by a "null" value
            if (cachedNullString == null) {
                Context appContext = null;
                if (DJISDKManager.getInstance() != null) {
                    appContext = DJISDKManager.getInstance().getContext();
                }

                if (appContext != null) {
                    cachedNullString = appContext.getResources().getString(R.string.null_string);
                }
            }

            if (cachedNullString != null) {
                return cachedNullString;
            } else {
                return "";
            }
        } else {
            // value() is read as hundredths of an f-stop, and only one decimal digit is kept. 280
            // gives 2 and 8, so "2.8"; 400 gives "4"; 356 gives "3.5", dropping the 6 rather than
            // rounding.
            int fStopValue = aperture.value();
            int fStopIntegerComponent = fStopValue / 100;
            final int fStopDecimalComponent = (fStopValue % 100) / 10; // Extract the 10s place digit

            if (fStopDecimalComponent == 0) {
                return String.format("%d", fStopIntegerComponent);
            }
            return String.format("%d.%d", fStopIntegerComponent, fStopDecimalComponent);
        }
    }

    public static String formatExposureCompensation(ExposureCompensation exposure) {
        // name() is rewritten in order: "P_1_3" becomes "+1.3" and "N_0_7" becomes "-0.7". "N_0_0"
        // is handled first so it shows as "0" rather than "-0.0".
        String exposureString = exposure.name();
        exposureString = exposureString.replace("N_0_0", "0"); // Special case for zero
        exposureString = exposureString.replaceAll("N_", "-");
        exposureString = exposureString.replaceAll("P_", "+");
        exposureString = exposureString.replaceAll("_", ".");
        return exposureString;
    }

    public static String formatShutterSpeed(ShutterSpeed shutter) {
        String shutterSpeedString = shutter.name();
        // "SHUTTER_SPEED_1_8000" loses this prefix and becomes "8000". "SHUTTER_SPEED_2_DOT_5"
        // becomes "SHUTTER_SPEED_2.5" and then "2.5\"". "SHUTTER_SPEED_1_DOT_6" becomes "DOT_6",
        // which the last step turns into "1.6\"". This removal must run before the seconds step,
        // or "SHUTTER_SPEED_1_8000" would match that step as "1\"_8000".
        shutterSpeedString = shutterSpeedString.replace("SHUTTER_SPEED_1_", "");
        shutterSpeedString = shutterSpeedString.replaceAll("(\\d+)_DOT_(\\d+)", "$1.$2");
        shutterSpeedString = shutterSpeedString.replaceAll("SHUTTER_SPEED_([0-9.]+)", "$1\"");

        // A remaining "DOT_n" is shown as "1.n\""
        shutterSpeedString = shutterSpeedString.replaceAll("DOT_(\\d+)", "1.$1\"");

        return shutterSpeedString;
    }

    public static String formatFrameRate(VideoFrameRate videoFrameRate) {
        String frameRate = videoFrameRate.toString();
        // A name with "_DOT_" after two or three digits gives its integer part plus 1:
        // "FRAME_RATE_29_DOT_970_FPS" gives "30". Otherwise "FRAME_RATE_60_FPS" gives "60", and
        // anything else gives the literal "Null". The record pattern is tried first, so any name
        // it matches never reaches the playback pattern.
        Pattern frameRateRecordRegex = Pattern.compile("FRAME_RATE_(\\d{2,3})_DOT_.*");
        Matcher frameRateRecordRegexMatcher = frameRateRecordRegex.matcher(frameRate);
        if (frameRateRecordRegexMatcher.find()) {
            String frameRateString = frameRateRecordRegexMatcher.group(1);
            int newValue = Integer.valueOf(frameRateString) + 1;
            return Integer.toString(newValue);
        } else {
            Pattern frameRatePlaybackRegex = Pattern.compile("FRAME_RATE_(\\d{2,3})_FPS");
            Matcher frameRatePlaybackRegexMatcher = frameRatePlaybackRegex.matcher(frameRate);
            if (frameRatePlaybackRegexMatcher.find()) {
                return frameRatePlaybackRegexMatcher.group(1);
            }
        }
        return "Null";
    }

    public static String formatResolution(VideoResolution videoResolution) {
        // Null input keeps "Null", and any constant not listed falls to "Unknown". Several
        // resolutions share one label; for example, 2688x1512, 2704x1520 and 2720x1530 all give
        // "2.7K".
        String resolutionString = "Null";
        if (null != videoResolution) {
            switch (videoResolution) {
                case RESOLUTION_336x256:
                    resolutionString = "256P";
                    break;
                case RESOLUTION_640x480:
                    resolutionString = "480P";
                    break;
                case RESOLUTION_640x512:
                    resolutionString = "512P";
                    break;
                case RESOLUTION_1280x720:
                    resolutionString = "720P";
                    break;
                case RESOLUTION_1920x1080:
                    resolutionString = "1080P";
                    break;
                case RESOLUTION_2048x1080:
                    resolutionString = "2K";
                    break;
                case RESOLUTION_2688x1512:
                case RESOLUTION_2704x1520:
                case RESOLUTION_2720x1530:
                    resolutionString = "2.7K";
                    break;
                case RESOLUTION_3712x2088:
                case RESOLUTION_3944x2088:
                case RESOLUTION_3840x2160:
                case RESOLUTION_4096x2160:
                case RESOLUTION_3840x1572:
                    resolutionString = "4K";
                    break;
                case RESOLUTION_4608x2160:
                case RESOLUTION_4608x2592:
                    resolutionString = "4.5K";
                    break;
                case RESOLUTION_5280x2972:
                case RESOLUTION_5280x2160:
                    resolutionString = "5K";
                    break;
                case RESOLUTION_5760X3240:
                case RESOLUTION_6016X3200:
                    resolutionString = "6K";
                    break;
                default:
                    resolutionString = "Unknown";
                    break;
            }
        }
        return resolutionString;
    }

    public static void formatInternalStorage(Context context) {
        // Without a KeyManager the call returns quietly and no callback runs, so the caller hears
        // of neither success nor failure.
        if (KeyManager.getInstance() == null) {
            return;
        }

        // The action is named by the key string "FormatInternalStorage" and receives
        // INTERNAL_STORAGE as its argument. The outcome goes to an InternalStorageFormatCallback
        // built with the given context.
        CameraKey formatKey = CameraKey.create("FormatInternalStorage");
        KeyManager.getInstance().performAction(formatKey, new InternalStorageFormatCallback(context),
                SettingsDefinitions.StorageLocation.INTERNAL_STORAGE);
    }

    public static boolean isPhotoMode(FlatCameraMode mode) {
        // Nine PHOTO_ modes count as photo modes. Any other value, including null, gives false.
        return mode == FlatCameraMode.PHOTO_TIME_LAPSE ||
                mode == FlatCameraMode.PHOTO_AEB ||
                mode == FlatCameraMode.PHOTO_SINGLE ||
                mode == FlatCameraMode.PHOTO_BURST ||
                mode == FlatCameraMode.PHOTO_HDR ||
                mode == FlatCameraMode.PHOTO_INTERVAL ||
                mode == FlatCameraMode.PHOTO_HYPER_LIGHT ||
                mode == FlatCameraMode.PHOTO_PANORAMA ||
                mode == FlatCameraMode.PHOTO_EHDR;
    }

    public static ShootPhotoMode toShootPhotoMode(FlatCameraMode mode) {
        // UNKNOWN is kept for anything not matched, including null and PHOTO_TIME_LAPSE, which
        // isPhotoMode accepts but this mapping does not list.
        ShootPhotoMode shootPhotoMode = ShootPhotoMode.UNKNOWN;

        if (mode == FlatCameraMode.PHOTO_SINGLE) {
            shootPhotoMode = ShootPhotoMode.SINGLE;
        } else if (mode == FlatCameraMode.PHOTO_HDR) {
            shootPhotoMode = ShootPhotoMode.HDR;
        } else if (mode == FlatCameraMode.PHOTO_BURST) {
            shootPhotoMode = ShootPhotoMode.BURST;
        } else if (mode == FlatCameraMode.PHOTO_AEB) {
            shootPhotoMode = ShootPhotoMode.AEB;
        } else if (mode == FlatCameraMode.PHOTO_INTERVAL) {
            shootPhotoMode = ShootPhotoMode.INTERVAL;
        } else if (mode == FlatCameraMode.PHOTO_PANORAMA) {
            shootPhotoMode = ShootPhotoMode.PANORAMA;
        } else if (mode == FlatCameraMode.PHOTO_EHDR) {
            shootPhotoMode = ShootPhotoMode.EHDR;
        } else if (mode == FlatCameraMode.PHOTO_HYPER_LIGHT) {
            shootPhotoMode = ShootPhotoMode.HYPER_LIGHT;
        }
        return shootPhotoMode;
    }


    public static void formatSdCard(final Context context) {
        if (KeyManager.getInstance() == null) {
            return;
        }

        // Same shape as formatInternalStorage, using the "FormatSDCard" action with no
        // storage-location argument and an SdCardFormatCallback.
        CameraKey formatKey = CameraKey.create("FormatSDCard");
        KeyManager.getInstance().performAction(formatKey, new SdCardFormatCallback(context));
    }

    /**
     * Holds the null_string resource once it has been loaded. It stays null until a context is
     * available.
     */
    private static String cachedNullString;
}
