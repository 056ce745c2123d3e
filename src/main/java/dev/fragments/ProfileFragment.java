/*
 * Shows three toggle buttons for the normal, vibrate and silent modes, each tied to a "1"/"0"
 * string preference through SharedPrefer with "1" as the default. A button's background shows its
 * stored flag, and the drawable whose name ends in an underscore stands for "1". Each click flips
 * the flag and swaps the drawable together. No state is kept in fields, because every click
 * re-reads the stored value, so the screen always follows what was last saved.
 */
package dev.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvetra.notification.free.R;

import dev.classes.SharedPrefer;

public class ProfileFragment  extends Fragment{
	
	View root; 
	
	Button checkNormal;
	Button checkVibro;
	Button checkSilent;
	
	Typeface helveticaLight;
	TextView title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.settings_fragment, container, false);
	
		// One typeface loaded from assets is applied to the three buttons and the title.
		helveticaLight = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HelveticaNeue-Light.otf");

		checkNormal = ((Button) root.findViewById(R.id.button1));
		checkVibro = ((Button) root.findViewById(R.id.button2));
		checkSilent = ((Button) root.findViewById(R.id.button3));
		
		title =  (TextView) root.findViewById(R.id.textView1);
		
		checkNormal.setTypeface(helveticaLight);
		checkVibro.setTypeface(helveticaLight);
		checkSilent.setTypeface(helveticaLight);
		title.setTypeface(helveticaLight);
		
		
		// Only an exact "0" shows the off drawable, and a missing key or any other value counts as
		// on.
		if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_normal", "1").equals("0")) {
			checkNormal.setBackgroundResource(R.drawable.left_button);
		}else
			checkNormal.setBackgroundResource(R.drawable.left_button_);
		
		if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_vibro", "1").equals("0")) {
			checkVibro.setBackgroundResource(R.drawable.center_button);
		}else
			checkVibro.setBackgroundResource(R.drawable.center_button_);
		
		if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_silent", "1").equals("0")) {
			checkSilent.setBackgroundResource(R.drawable.right_button);
		}else
			checkSilent.setBackgroundResource(R.drawable.right_button_);
		
		
		 checkNormal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The stored preference, not the current drawable, decides the new state. A
					// stored "0" becomes "1", and anything else, including the unsaved default,
					// becomes "0".
					if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_normal", "1").equals("0")) {
						checkNormal.setBackgroundResource(R.drawable.left_button_);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_normal", "1");
					}else{
						checkNormal.setBackgroundResource(R.drawable.left_button);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_normal", "0");
					}	
				}
			});
		 // Same flip as the normal button, using the "notif_vibro" key and the center drawables.
		 checkVibro.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_vibro", "1").equals("0")) {
						checkVibro.setBackgroundResource(R.drawable.center_button_);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_vibro", "1");
					}else{
						checkVibro.setBackgroundResource(R.drawable.center_button);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_vibro", "0");
					}	
				}
			});
		 // Same flip again, using the "notif_silent" key and the right drawables.
		 checkSilent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if (SharedPrefer.getInstance(getActivity()).GetSharedPreference("notif_silent", "1").equals("0")) {
						checkSilent.setBackgroundResource(R.drawable.right_button_);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_silent", "1");
					}else{
						checkSilent.setBackgroundResource(R.drawable.right_button);
						SharedPrefer.getInstance(getActivity()).SaveSharedPreference("notif_silent", "0");
					}	
				}
			});
		return root;
	}
	 
}
