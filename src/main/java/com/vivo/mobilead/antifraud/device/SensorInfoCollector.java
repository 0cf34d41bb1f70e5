/*
 * Lists the device's sensors as strings, each joining a sensor's type number and vendor with a
 * decoded separator, using the SensorManager obtained from ContextHolder.context.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder2;

public final class SensorInfoCollector {

    /**
     * Returns an empty list when no context is set. An exception partway through keeps the entries
     * already added, so the result may be partial.
     */
    public static List<String> listSensors() {
        List<String> list = new ArrayList<>();
        try {
            Context ctx = ContextHolder.context;
            if (ctx == null) {
                return list;
            }
            SensorManager sm = (SensorManager) ctx.getSystemService(StringDecoder2.timer(new byte[]{}, 65));
            List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
            Iterator<Sensor> iter = sensorList.iterator();
            while (iter.hasNext()) {
                Sensor s = iter.next();
                list.add(s.getType() + StringDecoder2.timer(new byte[]{}, 210) + s.getVendor());
            }
        } catch (Exception ex) {
        }
        return list;
    }
}
