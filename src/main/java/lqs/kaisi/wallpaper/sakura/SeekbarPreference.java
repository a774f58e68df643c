/*
 * Ties a slider in the settings screen to the system sound stream volume. Each getView call
 * inflates a new row and seeds its slider from the current system volume. A listener then writes
 * every slider change back to the audio service, while the number beside the slider is refreshed
 * only when the user lets go.
 */
package lqs.kaisi.wallpaper.sakura;

import android.content.Context;
import android.media.AudioManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekbarPreference extends Preference {
	/**
	 * Kept from the constructor because getView inflates the layout through it.
	 */
	private Context mContext;
	private SeekBar mSeekbar;

	/**
	 * Holds the volume read in getView, used only to seed the slider.
	 */
	private int current;
	private TextView count;
	private AudioManager am;
	public SeekbarPreference(Context context,AttributeSet set) {  
        super(context, set);  
        mContext = context;
    } 

	@Override
	public View getView(View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.preference_layout_volume, null);
        mSeekbar = (SeekBar) view.findViewById(R.id.mSeekbar);
        
        count = (TextView) view.findViewById(R.id.count);

        am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        current = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
        mSeekbar.setProgress(current);
        count.setText(String.valueOf(mSeekbar.getProgress()));

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label updates only here, so during a drag it still shows the value from
                // before the drag.
                count.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	// Applies on every change, including programmatic ones such as the setProgress
            	// above, and plays the system sound at the new volume.
            	am.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, AudioManager.FLAG_PLAY_SOUND);
            }
        });

        return view;
    }

}
