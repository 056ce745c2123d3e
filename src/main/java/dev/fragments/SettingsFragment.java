/*
 * A reusable settings screen that takes its labels and preference keys from its arguments Bundle,
 * so one class can serve several notification types. onCreate copies the title, the check-box
 * label and three preference keys into fields. onCreateView then binds the check box, two seek
 * bars and a test button to those keys through SharedPrefer and TimeProgress. The test button and
 * interfaceFlash share the on flag as a start/stop toggle for a flash sequence that uses the saved
 * count and time.
 */
package dev.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvetra.notification.free.MainActivity;
import com.norvetra.notification.free.R;

import dev.classes.FlashLight;
import dev.classes.SeekBarProgress;
import dev.classes.SharedPrefer;
import dev.classes.TimeProgress;

public class SettingsFragment extends Fragment {

	Bundle bundle;

	String title;
	/**
	 * Key of the on/off flag shown by the check box, stored as "1" or "0".
	 */
	String tagnotif;
	/**
	 * Key of the flash count, stored one-based as text, such as "5".
	 */
	String tagCount;
	/**
	 * Key passed to TimeProgress for the time bar and read as the flash time, with default "100".
	 */
	String tagTime;
	String titleCheck;

	View root;
	Typeface helveticaLight;
	TextView titleTextView;
	TextView countTextView;
	TextView timeTextView;
	TextView checkTextView;

	CheckBox check;

	SeekBarProgress seekBar1;
	SeekBarProgress seekBar2;
	
	Button testButton;
	
	/**
	 * True while no test sequence is pending or running. The click handler, the delayed runnable
	 * and interfaceFlash all depend on it.
	 */
	boolean on = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, since a null getArguments makes
		// the next line throw a NullPointerException. Any missing key leaves its field null.
		bundle = getArguments();
		title = bundle.getString("title");
		titleCheck =  bundle.getString("titleCheck");
		tagnotif = bundle.getString("tag_notif");
		tagCount = bundle.getString("tag_notif_count");
		tagTime = bundle.getString("tag_notif_time");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.general_fragment, container, false);

		helveticaLight = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HelveticaNeue-Light.otf");

		check = (CheckBox) root.findViewById(R.id.checkBox1);

		seekBar1 = (SeekBarProgress) root.findViewById(R.id.seekBar1);
		seekBar1.setRange(29);
		// The seek bars are named with the argument keys rather than fixed strings.
		seekBar1.setName(tagCount);

		seekBar2 = (SeekBarProgress) root.findViewById(R.id.seekBar2);
		seekBar2.setRange(39);
		seekBar2.setName(tagTime);

		titleTextView = (TextView) root.findViewById(R.id.textView1);
		countTextView = (TextView) root.findViewById(R.id.textView2);
		timeTextView = (TextView) root.findViewById(R.id.textView3);
		checkTextView = (TextView) root.findViewById(R.id.textView4);

		titleTextView.setTypeface(helveticaLight);
		countTextView.setTypeface(helveticaLight);
		timeTextView.setTypeface(helveticaLight);
		checkTextView.setTypeface(helveticaLight);
		
		// The title and check-box label come straight from the arguments and replace the layout's
		// text.
		titleTextView.setText(title);
		checkTextView.setText(titleCheck);
		
		testButton = (Button) root.findViewById(R.id.button1);
		testButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			    
			    // A click while idle starts a test, and a click during one stops it. stopFlash
			    // runs in both branches so no earlier sequence continues.
			    if(on){
	                on = false;
	                testButton.setBackgroundResource(R.drawable.switch_2_off);
	                FlashLight.getInstance().stopFlash();
	                
	                // The 400 ms pause after stopFlash comes before the new sequence. Values are
	                // read when the runnable fires, which does nothing if the test was stopped or
	                // the fragment has been detached in the meantime.
	                final Handler handler = new Handler();
	                handler.postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                                if (on || getActivity() == null)
	                                        return;
	                                // Uses the argument keys with defaults "5" and "100", read at
	                                // fire time, so a value changed during the delay is used.
	                                FlashLight.getInstance().flash(getActivity(),Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference(tagCount, "5")),Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference(tagTime, "100")), interfaceFlash);
	                        }
	                }, 400);
	        }else{
	                on = true;
	                testButton.setBackgroundResource(R.drawable.switch_2_on);
	                FlashLight.getInstance().stopFlash();
	        }    
			}
		});
		
		

		// Only an exact "0" unchecks the box. The box is set before the listener is attached, so
		// this initial state is not saved back.
		if (SharedPrefer.getInstance(getActivity()).GetSharedPreference(tagnotif, "1").equals("0"))
			check.setChecked(false);
		else
			check.setChecked(true);

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				if (isChecked)
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference(tagnotif, "1");
				else
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference(tagnotif, "0");
			}
		});

		
		// Progress is the stored count minus one, so a stored "5" gives 4. A non-numeric stored
		// value makes Integer.valueOf throw.
		seekBar1.setprogress(Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference(tagCount, "5")) - 1);

		seekBar1.setDelegateOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Dragging locks the parent scroll view until ACTION_UP or ACTION_CANCEL.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((MainActivity) getActivity()).scrollView.setScrollingEnabled(false);
					return true;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					((MainActivity) getActivity()).scrollView.setScrollingEnabled(true);
					return true;
				case MotionEvent.ACTION_MOVE:
					SeekBarProgress sb = (SeekBarProgress) v;
					 // The count is saved only on ACTION_MOVE, as progress plus one, so position 0
					 // is stored as "1".
					 SharedPrefer.getInstance(getActivity()).SaveSharedPreference(tagCount, ""+(sb.getprogress() + 1));  
					return true;
				}
				return false;
			}
		});
		
		// The time bar is read and saved through TimeProgress with the tagTime key, not through a
		// raw preference value.
		seekBar2.setprogress(TimeProgress.getProgress(getActivity(),tagTime));
		
		seekBar2.setDelegateOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((MainActivity) getActivity()).scrollView.setScrollingEnabled(false);
					return true;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					((MainActivity) getActivity()).scrollView.setScrollingEnabled(true);
					return true;
				case MotionEvent.ACTION_MOVE:
					SeekBarProgress sb = (SeekBarProgress) v;
					TimeProgress.setProgress(getActivity(), tagTime, sb.getprogress());  
					return true;
				}
				return false;
			}
		});
		return root;
	}

	/**
	 * May run off the main thread, so the button reset is posted to the UI thread. Nothing is
	 * done once the fragment has been detached.
	 */
	FlashLight.FlashInterface interfaceFlash = new FlashLight.FlashInterface() {
	        @Override
	        public void Onfinished() {
	                if (getActivity() == null)
	                        return;
	                getActivity().runOnUiThread(new Runnable() {
	                        
	                        @Override
	                        public void run() {
	                                // Back to idle, so the next click starts a new test.
	                                on = true;
	                                testButton.setBackgroundResource(R.drawable.switch_2_on);
	                        }
	                });
	        }
	};
}
