/*
 * Collects the device log by running logcat and returns it as one string.
 */
package com.dordenor.lib.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExceptionUtil {

    public static String extractLog(){
        Process process = null;
        InputStreamReader input = null;
        StringBuilder log = new StringBuilder("");
        try {
            String command = "";
            // -d dumps the current buffer and exits, so readLine reaches end of stream; up to API
            // 15 only the listed tags are kept and *:s silences the rest.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                command = "logcat -d -v time MyApp:v dalvikvm:v System.err:v *:s";
            }else{
                command = "logcat -d -v time";
            }
            process = Runtime.getRuntime().exec(command);
            input = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(input);
            String line;
            // Lines are appended without separators; on an IOException whatever was read so far is
            // returned.
            while ((line = reader.readLine()) != null){
                log.append(line);
            }
            input.close();
        } catch (IOException e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return log.toString();
    }
}
