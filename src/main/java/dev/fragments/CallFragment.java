/*
 * Builds the call notification screen by inflating its layout, applying one asset font to its
 * labels and binding each control to a string preference through SharedPrefer. The two check boxes
 * map to "1"/"0" flags. The count seek bar stores its progress plus one, and the time seek bar is
 * read and saved through TimeProgress. The test button flips the on flag, stops any running flash
 * and, after a delay, starts a new one with the saved count and time; interfaceFlash resets the
 * flag and the button when that sequence ends. The listeners and the callback use views that exist
 * only after onCreateView has run.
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

public class CallFragment  extends Fragment{
	
	View root; 
	
	TextView title;
	TextView title1;
	TextView title2;
	
	TextView countTextView;
	TextView timeTextView;
	
	Typeface helveticaLight;
	
	CheckBox checkIncoming;
	CheckBox checkOutgoing;
	
	SeekBarProgress seekNumber;
	SeekBarProgress seekTime;
	
	Button testButton;
	
	/**
	 * True while no test sequence is pending or running, matching the switch_2_on drawable. The
	 * click handler and interfaceFlash both write it, and the delayed runnable reads it to decide
	 * whether to start.
	 */
	boolean on = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.call_fragment, container, false);
		
		// The typeface is loaded from assets each time the view is created and is shared by the
		// five labels below.
		helveticaLight = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HelveticaNeue-Light.otf");
		
		checkIncoming = (CheckBox) root.findViewById(R.id.checkBox1);
		checkOutgoing = (CheckBox) root.findViewById(R.id.checkBox2);
		
		seekNumber = (SeekBarProgress) root.findViewById(R.id.seekBar1);
		seekNumber.setRange(29);
		seekNumber.setName("notif_call_count"); 
		
		seekTime = (SeekBarProgress) root.findViewById(R.id.seekBar2);
		seekTime.setRange(39);
		seekTime.setName("notif_call_time"); 
		
		countTextView = (TextView) root.findViewById(R.id.textView2);
		countTextView.setTypeface(helveticaLight);
		
		timeTextView = (TextView) root.findViewById(R.id.textView3);
		timeTextView.setTypeface(helveticaLight);
		
		testButton = (Button) root.findViewById(R.id.button1);
		
		title = (TextView) root.findViewById(R.id.textView1);
		title1 = (TextView) root.findViewById(R.id.textView4);
		title2 = (TextView) root.findViewById(R.id.textView5);
		
		title.setTypeface(helveticaLight);
		title1.setTypeface(helveticaLight);
		title2.setTypeface(helveticaLight);
		
		testButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // A click while idle starts a test, and a click while a test is pending or running
			    // stops it. Both branches call stopFlash first, so no earlier sequence carries on.
			    if(on){
	                on = false;
	                testButton.setBackgroundResource(R.drawable.switch_2_off);
	                FlashLight.getInstance().stopFlash();
	                
	                // The 400 ms delay lets the stopFlash call settle before the new sequence
	                // starts. The delayed call does nothing if the test was stopped or the
	                // fragment detached by then.
	                final Handler handler = new Handler();
	                handler.postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                                if (on || getActivity() == null)
	                                        return;
	                                // Count and time are read when the runnable fires, with
	                                // defaults "5" and "100", so a value dragged in during the
	                                // delay is used.
	                                FlashLight.getInstance().flash(getActivity(),Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_call_count", "5")),Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_call_time", "100")), interfaceFlash);
	                        }
	                }, 400);
	        }else{
	                on = true;
	                testButton.setBackgroundResource(R.drawable.switch_2_on);
	                FlashLight.getInstance().stopFlash();
	        }    
			}
		});
		
		
		// Any stored value other than "0", including the default "1" when nothing is saved, shows
		// the box checked. The boxes are set before their listeners are attached, so this initial
		// state is not written back.
		if(SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_call_incom", "1").equals("0"))
			checkIncoming.setChecked(false);
		else
			checkIncoming.setChecked(true);
		
		if(SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_call_outg", "1").equals("0"))
			checkOutgoing.setChecked(false);
		else
			checkOutgoing.setChecked(true);

		checkIncoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked)
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_call_incom", "1");
				else
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_call_incom", "0");
			}
		});  
		
		checkOutgoing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_call_outg", "1");
				else
					SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_call_outg", "0");
			}
		});  
		
		// The stored count is one-based and the progress zero-based, so the default "5" gives
		// progress 4 and a stored "1" gives 0. Integer.valueOf throws if the stored text is not a
		// number.
		seekNumber.setprogress(Integer.valueOf(SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_call_count", "5"))-1);
		
		seekNumber.setDelegateOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Scrolling is locked on ACTION_DOWN and released on ACTION_UP or ACTION_CANCEL so
				// the enclosing scroll view does not take the drag.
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
					 // Only ACTION_MOVE writes the count, as progress plus one. For example,
					 // progress 9 is saved as "10". A tap with no move leaves the stored value as
					 // it was.
					 SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_call_count", ""+(sb.getprogress() + 1));  
					return true;
				}
				return false;
			}
		});
		
		// The time bar's position comes from TimeProgress, not from the raw preference, and drags
		// are saved back through TimeProgress.setProgress under the same key.
		seekTime.setprogress(TimeProgress.getProgress(getActivity(),"notif_call_time"));
		
		seekTime.setDelegateOnTouchListener(new View.OnTouchListener() {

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
					TimeProgress.setProgress(getActivity(), "notif_call_time", sb.getprogress());  
					return true;
				}
				return false;
			}
		});
		
		return root;
	}
	
	/**
	 * Called when a flash sequence ends, possibly off the main thread, hence the hop to the UI
	 * thread before touching the button; nothing is done once the fragment is detached.
	 */
	FlashLight.FlashInterface interfaceFlash = new FlashLight.FlashInterface() {
        @Override
        public void Onfinished() {
                if (getActivity() == null)
                        return;
                getActivity().runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                                // Returning to idle lets the next click start a new test instead
                                // of stopping one.
                                on = true;
                                testButton.setBackgroundResource(R.drawable.switch_2_on);
                        }
                });
        }
};
}
