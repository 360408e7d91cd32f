package sensors

import ai.velvatro.sdk.VelvaTro
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** The gravity probe of init: a reading marks the device as having the sensor. */
object SensorState {
    var sensorManager: SensorManager? = null
    @JvmField var values: FloatArray = FloatArray(3)

    val listener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            values = event.values.copyOf()
            VelvaTro.hasSensor = true
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
}
