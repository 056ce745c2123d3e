/*
 * MainActivity builds the notification settings screen. In onCreate it starts the ad SDK, hooks
 * swipe detection onto the scroll view, starts CallDetectService if it is not already running, and
 * sets up a master on/off button backed by the "notif" shared preference. It then fills five
 * layout containers with fragments in a single transaction. Three of those are SettingsFragment
 * instances configured through getbundle. The ad object is created only in onCreate, and onPause,
 * onResume and onBackPressed forward to it, so they depend on onCreate having run first.
 */
package com.norvetra.notification.free;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import dev.classes.NonFocusingScrollView;
import dev.classes.SharedPrefer;
import dev.classes.SwipeEvents;
import dev.fragments.CallFragment;
import dev.fragments.ProfileFragment;
import dev.fragments.SettingsFragment;
import dev.listeners.CallDetectService;

public class MainActivity extends FragmentActivity{ 
	
	// StartApp object.
	private StartAppAd startAppAd;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // checkNotifications looks up views from this layout by id, so it must run after
        // setContentView.
        setContentView(R.layout.main_activity);
        
        // Initialize the StartApp SDK.
		StartAppSDK.init(this, getString(R.string.developer_id), getString(R.string.application_id), false);

		
		// Create the StartAppAd object.
		startAppAd = new StartAppAd(this);
		
		// Show splash ad.
		StartAppAd.showSplash(this, savedInstanceState);
	        
         
         // Called before the fragment transaction, so the toggle, service start and swipe hooks
         // are in place before any fragment is attached.
         checkNotifications();

             
          
          FragmentManager manager = getSupportFragmentManager();
          FragmentTransaction transaction = manager.beginTransaction();
          
   
          Fragment myFragment = new SettingsFragment();
          // The three tag strings become the bundle's tag_notif, tag_notif_count and
          // tag_notif_time values, and each SettingsFragment instance gets its own set, here the
          // notif_sms family.
          myFragment.setArguments(getbundle(getString(R.string.sms), getString(R.string.sms_notifications), "notif_sms", "notif_sms_count", "notif_sms_time"));
          transaction.replace(R.id.smsProfile, myFragment);
          
         // Settings fragment sound
          transaction.replace(R.id.soundProfile, new ProfileFragment());
          
     
         // Settings fragment call
          transaction.replace(R.id.callProfile, new CallFragment());
          
          
       // Settings fragment event reminder
          myFragment = new SettingsFragment();
          // Reassigning myFragment does not touch the previous instance, because the transaction
          // already holds it.
          myFragment.setArguments(getbundle(getString(R.string.event_calendar), getString(R.string.notif_event_reaminder), "notif_event_calendar", "notif_event_calendar_count", "notif_event_calendar_time"));
          transaction.replace(R.id.eventReaminderProfile, myFragment);
    
    		
          
          // Settings fragment alarm
          myFragment = new SettingsFragment();
          myFragment.setArguments(getbundle(getString(R.string.alarm), getString(R.string.alarm_notif), "notif_alarm", "notif_alarm_count", "notif_alarm_time"));
          transaction.replace(R.id.alarmProfile, myFragment);  		
          
          
    		// None of the replace calls take effect until commit, which schedules the whole batch
    		// to run together.
    		transaction.commit();
          
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		// This runs on every resume, including the first one right after onCreate.
		startAppAd.showAd();
		

	}


	@Override
	public void onBackPressed() {
		// The ad SDK sees the back press before super, which may finish the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

    
    /**
     * Packs the five strings a SettingsFragment expects under fixed keys.
     */
    private Bundle getbundle(String title, String titleCheck, String tagnotif, String tagCount, String tagTime){
    	
    	// The keys "title", "titleCheck", "tag_notif", "tag_notif_count" and "tag_notif_time" are
    	// fixed, so the receiving fragment must read exactly these names.
    	Bundle arBundle = new Bundle();
        arBundle.putString("title", title);
        arBundle.putString("titleCheck", titleCheck);
        arBundle.putString("tag_notif", tagnotif);
        arBundle.putString("tag_notif_count", tagCount);
        arBundle.putString("tag_notif_time", tagTime);
        
    	return arBundle;
    }
    
    
    /**
     * The field is static, so it is shared by every instance and outlives a single activity within
     * the process. Left and right swipes set it to true, while top and bottom swipes set it to
     * false.
     */
    public static boolean horizontalSwipe;
	public  NonFocusingScrollView  scrollView;
    public void showToast(final String message) {
    	Toast toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT);
    	// The toast is centered on screen with a zero offset instead of using the default bottom
    	// position.
    	toast.setGravity(Gravity.CENTER,0,0);
    	toast.show();
    }
    
    private void checkNotifications() {
    	
    	 final Typeface helveticaLight = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Light.otf");   
    
    
    	  // The cast requires scrollView1 in main_activity to be a NonFocusingScrollView.
    	  scrollView = (NonFocusingScrollView)findViewById(R.id.scrollView1);
    	  scrollView.setScrollingEnabled( true );
      
          SwipeEvents.detect( scrollView, new SwipeEvents.SwipeCallback() {

  			@Override
  			public void onSwipeTop() {
  				horizontalSwipe = false;
  				
  			}
  			@Override
  			public void onSwipeRight() {
  				horizontalSwipe = true;
  			}

  			@Override
  			public void onSwipeBottom() {
  				horizontalSwipe = false;
  				
  			}

  			@Override
  			public void onSwipeLeft() {
  				horizontalSwipe = true;
  				
  			}
  		} );
    	
    	 
    	 
    	 // The check compares the fully qualified class name, and the application context keeps
    	 // the started service from depending on this activity.
    	 if (!isServiceRunning(CallDetectService.class.getName(), getApplicationContext())) {
    		 Intent i = new Intent(getApplicationContext(), CallDetectService.class);
    		 startService(i);
    		} 
    	
         final Button btn_ = (Button)findViewById(R.id.button1);
         final TextView info  = (TextView)findViewById(R.id.textView2);
         final RelativeLayout bottom = (RelativeLayout)findViewById(R.id.bottom);
         final TextView title  = (TextView)findViewById(R.id.textView1);
        

         info.setTypeface(helveticaLight);
         title.setTypeface(helveticaLight);
         
         
        // The default "1" means a missing preference counts as on; only the exact string "0"
        // selects the off visuals.
        if(SharedPrefer.getInstance(getApplicationContext()).GetSharedPreference("notif", "1").equals("0")){
            	
            	btn_.setBackgroundResource(R.drawable.button_off);
               	info.setText(getString(R.string.all_notifications_off));
       			bottom.setBackgroundResource(R.drawable.foot_bar_off);	
            }
            else {
            	btn_.setBackgroundResource(R.drawable.button_on);
            	info.setText(getString(R.string.all_notifications_on));
        		bottom.setBackgroundResource(R.drawable.foot_bar_on);
            }
        
   	 
            btn_.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
		
					// The preference is read fresh on each click, so the button flips from the
					// stored state: "0" becomes "1", and any other value becomes "0". The visuals
					// and the saved value change together.
					if(SharedPrefer.getInstance(getApplicationContext()).GetSharedPreference("notif", "1").equals("0")){
					btn_.setBackgroundResource(R.drawable.button_on);
					info.setText(getString(R.string.all_notifications_on));
					bottom.setBackgroundResource(R.drawable.foot_bar_on);
					SharedPrefer.getInstance(getApplicationContext()).SaveSharedPreference("notif", "1");
			
					} else {
						btn_.setBackgroundResource(R.drawable.button_off);
						info.setText(getString(R.string.all_notifications_off));
						bottom.setBackgroundResource(R.drawable.foot_bar_off);
						SharedPrefer.getInstance(getApplicationContext()).SaveSharedPreference("notif", "0");
					}  
					  
						
					      
				}
			});

    		Button infoButton = (Button)findViewById(R.id.button2);
    		// The info button only opens the dialog; all of its setup happens in dialogInfo.
    		infoButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialogInfo();

    			}
    		});

            
            
          
        
    }
  

	boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The loop returns true on the first
        // class name match and false if there is none.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {                   
                return true;
            }
        }
        return false;
    }
    
    public Context getDialogContext() {
        Context context;
        // When this activity is embedded in a parent activity, the dialog is attached to the
        // parent's context; otherwise it uses this activity.
        if (getParent() != null)
            context = getParent();
        else
            context = this;
        return context;
    }

   
    
    public void dialogInfo() {    
    	final Dialog  d = new Dialog(getDialogContext(), R.style.full_screen_dialog);
    	
     	// A transparent window background lets the dialog_info layout draw its own backdrop over
     	// the full-screen style.
     	d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	d.setContentView(R.layout.dialog_info);
    	d.setCanceledOnTouchOutside(false);
    	// With both cancel options off, neither outside touches nor the back key close the dialog,
    	// so the button below is the only way out.
    	d.setCancelable(false);
    	// The font is loaded from assets again on each call and is not shared with the one created
    	// in checkNotifications.
    	Typeface helveticaLight = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Light.otf");   
    	
    	
        TextView text = (TextView)d.findViewById(R.id.textView1);
   	    text.setTypeface(helveticaLight);  
   	    
   	    
   	    Button btn_cancel = (Button)d.findViewById(R.id.button1);
   	    btn_cancel.setTypeface(helveticaLight); 
    	btn_cancel.setOnClickListener(new View.OnClickListener() {
            
          	  
			@Override
			public void onClick(View v) {
				// The listener holds the final Dialog reference, so dismiss closes this specific
				// instance.
				d.dismiss();
				
				  
			}
		});

   
    	
    	d.show();
    	

    }

 
 }
