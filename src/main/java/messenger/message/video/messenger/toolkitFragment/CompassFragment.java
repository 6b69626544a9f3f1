/*
 * Turns accelerometer and magnetometer events into a compass heading. onResume registers the
 * fragment for both sensors, and each event stores a copy of that sensor's values. Once both
 * readings are present they are combined into a rotation matrix, whose azimuth turns the dial and
 * fills the heading text. onPause unregisters the fragment, so readings stop while the screen is
 * hidden. The host activity is taken as CompassCallbacks in onAttach and supplies the status bar
 * height used for the top padding.
 */
package messenger.message.video.messenger.toolkitFragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.download.listeners.CompassClickListener;
import messenger.message.video.messenger.R;

/**
 * Toolkit screen showing the device's heading: a dial turned against the heading worked out from
 * the accelerometer and the magnetometer, and the heading in degrees.
 */
public class CompassFragment extends Fragment implements SensorEventListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView can read it because a
     * fragment is always attached before its view is created.
     */
    public CompassCallbacks listener;
    public SensorManager sensorManager;
    public AppCompatImageView dial;
    public AppCompatTextView headingText;
    // Latest reading of each sensor; a heading needs one of both.
    public float[] gravity;
    public float[] geomagnetic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_compass, container, false);
        ConstraintLayout rootLayout = root.findViewById(R.id.compassFragment_container);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0, listener.getStatusBarHeight(), 0, 0);

        AppCompatTextView backBtn = root.findViewById(R.id.compassFragment_backBtn);
        backBtn.setOnClickListener(new CompassClickListener(this));

        dial = root.findViewById(R.id.compassFragment_dial);
        headingText = root.findViewById(R.id.compassFragment_heading);
        // Fetched here so that onResume, which runs after onCreateView, can register with it.
        sensorManager = (SensorManager)requireContext().getSystemService(Context.SENSOR_SERVICE);
        return root;
    }

    // Listens only while the screen is in front.
    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI asks for a rate suited to updating views; each sensor is registered
        // separately, so both deliver to onSensorChanged.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The overload without a sensor removes this listener from every sensor at once.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are cloned so the stored reading keeps what was received, even if the
        // framework reuses the event's array.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            geomagnetic = event.values.clone();

        float[] rotation = new float[9];
        // Until both readings exist, or while getRotationMatrix returns false, the dial and the
        // text keep their last state.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Azimuth is -180..180 from magnetic north, clockwise; shown as 0..359.
            int heading = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
            // Worked example: an azimuth of -90 degrees gives (-90 + 360) % 360 = 270, and the
            // dial is turned by -270, opposite to the heading.
            dial.setRotation(-heading);
            // The integer heading is formatted into the compass_heading string resource.
            headingText.setText(getString(R.string.compass_heading, heading));
        }
    }

    /**
     * Accuracy changes are ignored; only the values in each event are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
            listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CompassCallbacks, otherwise attaching fails at once.
        if (context instanceof CompassFragment.CompassCallbacks) {
            listener = (CompassFragment.CompassCallbacks)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CompassCallbacks");
        }
    }

    /**
     * Contract the host activity must meet; getStatusBarHeight supplies the top padding in
     * onCreateView.
     */
    public interface CompassCallbacks {

        int getStatusBarHeight();

        void navigateBack();

    }
}
