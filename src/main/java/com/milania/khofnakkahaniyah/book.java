/*
 * Shows one chapter of the book as a series of page images, with a page picker, next and back
 * buttons, pinch zoom, and AdMob banner and interstitial ads. onCreate reads the chapter number
 * from the launching intent's "chap" extra, picks that chapter's array of drawable ids into pics,
 * and for chapters 2 to 5 fills the spinner with matching page labels. The spinner listener and
 * both button listeners share the index field: each moves index within pics and then updates the
 * image and the spinner selection together. The banner joins the layout only after an ad has
 * loaded, and the lifecycle overrides pass resume, pause and destroy on to it.
 */
package com.milania.khofnakkahaniyah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;

public class book extends Activity {
	
	Intent implicitIntent;
	int chapter_num;
	Spinner spin_01;
	Button next,back;
	
	/**
	 * position is never assigned here, so it stays 0; count holds how many times next has been
	 * clicked and paces the interstitial ads.
	 */
	int position,count=0;
	int index;
	ImageView image01;
	
	private InterstitialAd interstitial;
	
	private AdView adView;
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * Each label array has one entry per image in the pics array of the same chapter, so spinner
	 * position n stands for pics[n] (chapter2 has 26 labels, and pics2 has 26 images).
	 */
	String []chapter2={"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8","Page 9","Page 10","Page 11","Page 12","Page 13","Page 14","Page 15","Page 16","Page 17","Page 18","Page 19","Page 20","Page 21","Page 22","Page 23","Page 24","Page 25","Page 26"};
	String []chapter3={"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8","Page 9","Page 10","Page 11","Page 12","Page 13","Page 14","Page 15","Page 16","Page 17","Page 18","Page 19","Page 20","Page 21","Page 22","Page 23","Page 24","Page 25","Page 26","Page 27","Page 28"};
	String []chapter4={"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8","Page 9","Page 10","Page 11","Page 12","Page 13","Page 14","Page 15","Page 16","Page 17","Page 18","Page 19","Page 20","Page 21","Page 22","Page 23","Page 24"};
	String []chapter5={"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8","Page 9","Page 10","Page 11","Page 12","Page 13","Page 14","Page 15","Page 16","Page 17","Page 18","Page 19","Page 20","Page 21","Page 22","Page 23","Page 24","Page 25","Page 26","Page 27","Page 28","Page 29","Page 30","Page 31","Page 32","Page 33","Page 34","Page 35","Page 36","Page 37","Page 38","Page 39","Page 40","Page 41","Page 42","Page 43","Page 44","Page 45","Page 46","Page 47","Page 48","Page 49","Page 50","Page 51","Page 52","Page 53","Page 54","Page 55","Page 56","Page 57","Page 58","Page 59","Page 60","Page 61","Page 62","Page 63","Page 64","Page 65","Page 66","Page 67","Page 68","Page 69","Page 70","Page 71","Page 72","Page 73","Page 74","Page 75","Page 76","Page 77","Page 78","Page 79","Page 80","Page 81","Page 82","Page 83","Page 84","Page 85","Page 86"};
	/**
	 * Page image ids for each chapter, numbered on from one array to the next: pics1 has 69
	 * entries, pics2 26, pics3 28, pics4 24 and pics5 86. The last-page limits in the next handler
	 * are these lengths minus one, so a change in an array's length needs the matching limit and
	 * label array changed too.
	 */
	Integer []pics,
	pics1={
	R.drawable.cert001,R.drawable.cert002,R.drawable.cert003,R.drawable.cert004,R.drawable.cert005,
	R.drawable.cert006,R.drawable.cert007,R.drawable.cert008,R.drawable.cert009,R.drawable.cert010,
	R.drawable.cert011,R.drawable.cert012,R.drawable.cert013,R.drawable.cert014,R.drawable.cert015,
	R.drawable.cert016,R.drawable.cert017,R.drawable.cert018,R.drawable.cert019,R.drawable.cert020,
	R.drawable.cert021,R.drawable.cert022,R.drawable.cert023,R.drawable.cert024,R.drawable.cert025,
	R.drawable.cert026,R.drawable.cert027,R.drawable.cert028,R.drawable.cert029,R.drawable.cert030,
	R.drawable.cert031,R.drawable.cert032,R.drawable.cert033,R.drawable.cert034,R.drawable.cert035,
	R.drawable.cert036,R.drawable.cert037,R.drawable.cert038,R.drawable.cert039,R.drawable.cert040,
	R.drawable.cert041,R.drawable.cert042,R.drawable.cert043,R.drawable.cert044,R.drawable.cert045,
	R.drawable.cert046,R.drawable.cert047,R.drawable.cert048,R.drawable.cert049,R.drawable.cert050,
	R.drawable.cert051,R.drawable.cert052,R.drawable.cert053,R.drawable.cert054,R.drawable.cert055,
	R.drawable.cert056,R.drawable.cert057,R.drawable.cert058,R.drawable.cert059,R.drawable.cert060,
	R.drawable.cert061,R.drawable.cert062,R.drawable.cert063,R.drawable.cert064,R.drawable.cert065,
	R.drawable.cert066,R.drawable.cert067,R.drawable.cert068,R.drawable.cert069
	},
	pics2={
	R.drawable.cert070,R.drawable.cert071,R.drawable.cert072,R.drawable.cert073,R.drawable.cert074,
	R.drawable.cert075,R.drawable.cert076,R.drawable.cert077,R.drawable.cert078,R.drawable.cert079,
	R.drawable.cert080,R.drawable.cert081,R.drawable.cert082,R.drawable.cert083,R.drawable.cert084,
	R.drawable.cert085,R.drawable.cert086,R.drawable.cert087,R.drawable.cert088,R.drawable.cert089,
	R.drawable.cert090,R.drawable.cert091,R.drawable.cert092,R.drawable.cert093,R.drawable.cert094,
	R.drawable.cert095
	},
	pics3={
	R.drawable.cert096,R.drawable.cert097,R.drawable.cert098,R.drawable.cert099,R.drawable.cert100,
	R.drawable.cert101,R.drawable.cert102,R.drawable.cert103,R.drawable.cert104,R.drawable.cert105,
	R.drawable.cert106,R.drawable.cert107,R.drawable.cert108,R.drawable.cert109,R.drawable.cert110,
	R.drawable.cert111,R.drawable.cert112,R.drawable.cert113,R.drawable.cert114,R.drawable.cert115,
	R.drawable.cert116,R.drawable.cert117,R.drawable.cert118,R.drawable.cert119,R.drawable.cert120,
	R.drawable.cert121,R.drawable.cert122,R.drawable.cert123,
	},
	pics4={
	R.drawable.cert124,R.drawable.cert125,R.drawable.cert126,R.drawable.cert127,R.drawable.cert128,
	R.drawable.cert129,R.drawable.cert130,R.drawable.cert131,R.drawable.cert132,R.drawable.cert133,
	R.drawable.cert134,R.drawable.cert135,R.drawable.cert136,R.drawable.cert137,R.drawable.cert138,
	R.drawable.cert139,R.drawable.cert140,R.drawable.cert141,R.drawable.cert142,R.drawable.cert143,
	R.drawable.cert144,R.drawable.cert145,R.drawable.cert146,R.drawable.cert147
	},
	pics5={
	R.drawable.cert148,R.drawable.cert149,R.drawable.cert150,R.drawable.cert151,R.drawable.cert152,
	R.drawable.cert153,R.drawable.cert154,R.drawable.cert155,R.drawable.cert156,R.drawable.cert157,
	R.drawable.cert158,R.drawable.cert159,R.drawable.cert160,R.drawable.cert161,R.drawable.cert162,
	R.drawable.cert163,R.drawable.cert164,R.drawable.cert165,R.drawable.cert166,R.drawable.cert167,
	R.drawable.cert168,R.drawable.cert169,R.drawable.cert170,R.drawable.cert171,R.drawable.cert172,
	R.drawable.cert173,R.drawable.cert174,R.drawable.cert175,R.drawable.cert176,R.drawable.cert177,
	R.drawable.cert178,R.drawable.cert179,R.drawable.cert180,R.drawable.cert181,R.drawable.cert182,
	R.drawable.cert183,R.drawable.cert184,R.drawable.cert185,R.drawable.cert186,R.drawable.cert187,
	R.drawable.cert188,R.drawable.cert189,R.drawable.cert190,R.drawable.cert191,R.drawable.cert192,
	R.drawable.cert193,R.drawable.cert194,R.drawable.cert195,R.drawable.cert196,R.drawable.cert197,
	R.drawable.cert198,R.drawable.cert199,R.drawable.cert200,R.drawable.cert201,R.drawable.cert202,
	R.drawable.cert203,R.drawable.cert204,R.drawable.cert205,R.drawable.cert206,R.drawable.cert207,
	R.drawable.cert208,R.drawable.cert209,R.drawable.cert210,R.drawable.cert211,R.drawable.cert212,
	R.drawable.cert213,R.drawable.cert214,R.drawable.cert215,R.drawable.cert216,R.drawable.cert217,
	R.drawable.cert218,R.drawable.cert219,R.drawable.cert220,R.drawable.cert221,R.drawable.cert222,
	R.drawable.cert223,R.drawable.cert224,R.drawable.cert225,R.drawable.cert226,R.drawable.cert227,
	R.drawable.cert228,R.drawable.cert229,R.drawable.cert230,R.drawable.cert231,R.drawable.cert232,
	R.drawable.cert233
	};
    /**
     * Builds a new interstitial on every call and asks for an ad. The ad is shown from onAdLoaded,
     * so it appears only once content has arrived. A failed load is ignored and not retried; the
     * next try comes on the next paced click of next.
     */
    public void display_fullscreen(){
    	
    	interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
       
        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest1);
        
        interstitial.setAdListener(new AdListener() {
      	  public void onAdLoaded() {
      		interstitial.show();
      	  }
        	  
      	  public void onAdFailedToLoad(int errorCode) {
      		  
      	  }
        });
    
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		 // A window feature has to be requested before content is set, which is why this call
		 // comes ahead of setContentView; FLAG_FULLSCREEN then hides the status bar.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.book);
		    
		 this.getWindow().setFlags(
	                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);
		// position is still 0 here, so every launch opens the chapter at its first page.
		index=position;
		
		// Create the banner AdView and load an ad into it
		
		adView = new AdView(this);
		// SMART_BANNER lets the ad library size the banner to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
        AdRequest adRequest = new AdRequest.Builder().build();
        
        adView.loadAd(adRequest);
        // onAdLoaded runs for every ad the banner loads, not just the first one. addView throws if
        // the view already has a parent, so removing it first lets later loads reuse the same slot
        // in Row3 without an error.
        adView.setAdListener(new AdListener() {
      	  public void onAdLoaded() {
      		// Put the banner into the layout once an ad has loaded
      		 LinearLayout layout1 = (LinearLayout)findViewById(R.id.Row3);
      		layout1.removeView(adView);
      		layout1.addView(adView);
      	  }
        	  
      	
        });
        // The launching intent must carry an int extra "chap" between 1 and 5. With any other
        // value none of the branches below sets pics, and the pics[index] read further down fails.
        chapter_num=this.getIntent().getExtras().getInt("chap");
		
		// Chapter 1 sets only the images; the spinner gets no adapter in this branch.
		if(chapter_num==1){
			pics=pics1;
		}
		
		if(chapter_num==2){
			pics=pics2;
			spin_01 = (Spinner) findViewById(R.id.spinner1);
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chapter2);
			spin_01.setAdapter(adapter2);
		}
		
		if(chapter_num==3){
			pics=pics3;
			spin_01 = (Spinner) findViewById(R.id.spinner1);
			ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chapter3);
			spin_01.setAdapter(adapter3);
			
		}
		
		if(chapter_num==4){
			pics=pics4;
			spin_01 = (Spinner) findViewById(R.id.spinner1);
			ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chapter4);
			spin_01.setAdapter(adapter4);
			
		}
		
		if(chapter_num==5){
			pics=pics5;
			spin_01 = (Spinner) findViewById(R.id.spinner1);
			ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chapter5);
			spin_01.setAdapter(adapter5);
			
		}
		image01 = (ImageView) findViewById(R.id.imageView1);
		// The first page is decoded into a Bitmap here, while later page changes pass the resource
		// id straight to setImageResource.
		Bitmap bm=BitmapFactory.decodeResource(getResources(), pics[index]);
		image01.setImageBitmap(bm);
        // Zoom is attached once, here. Later page changes swap the image inside this same view and
        // do not attach it again.
        this.usingSimpleImage(image01);
		
		

		implicitIntent = new Intent(getApplicationContext(), book.class);
		spin_01 = (Spinner) findViewById(R.id.spinner1);
        // Choosing spinner position n sets index to n and shows pics[n]. The next and back buttons
        // then continue from that page.
        spin_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                	index=position;
                	image01.setImageResource(pics[index]);
                	spin_01.setSelection(index);
                	parent.getItemAtPosition(position).toString().equals("Add new category");
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }   
        });

		
		next=(Button) findViewById(R.id.next);
		next.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				// Shows an interstitial on the first click and on every click where count is a
				// multiple of 10. For example, clicks 1, 10 and 20 show an ad, while clicks 2 to 9
				// do not. An ad is still requested when the reader is already on the last page.
				count++;
				// Show a fullscreen ad on the first click and every tenth one
				if(count%10==0 || count==1){
					display_fullscreen();}
				Spinner spin_01 = (Spinner) findViewById(R.id.spinner1);
				// Each branch stops at its chapter's last index: 68, 25, 27, 23 and 85 for
				// chapters 1 to 5. For example, in chapter 2 with index 24, a click moves to 25
				// and shows pics2[25], the 26th page. At 25 the click only selects the same
				// spinner item again.
				if(chapter_num==1){
					if(index<68){
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
					
					}else{
						
						spin_01.setSelection(index);
					}
				}
				else if(chapter_num==2){
					if(index<25){
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
					
					}else{
						
						spin_01.setSelection(index);
					}
				}
				else if(chapter_num==3){
					if(index<27){
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
					
					}else{
						
						spin_01.setSelection(index);
					}
				}
				else if(chapter_num==4){
					if(index<23){
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
					
					}else{
						
						spin_01.setSelection(index);
					}
				}
				else if(chapter_num==5){
					if(index<85){
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
					
					}else{
						
						spin_01.setSelection(index);
					}
				}
			}

		});
		back=(Button) findViewById(R.id.back);
		back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Spinner spin_01 = (Spinner) findViewById(R.id.spinner1);
				// Back stops at index 0. On the first page the click only selects the current
				// spinner item again, so the image and spinner stay in step.
				if(index>0){
					index--;
					image01.setImageResource(pics[index]);
					spin_01.setSelection(index);
				
				}else{
					
					spin_01.setSelection(index);
				}
			}

		});
	}
	
	/**
	 * Wraps the view in an ImageAttacher for pinch zoom between 1x and 2x. MAX_ZOOM and MIN_ZOOM
	 * are set through the class rather than on mAttacher, so the values are shared by every
	 * ImageAttacher.
	 */
	public void usingSimpleImage(ImageView imageView) {
			    ImageAttacher mAttacher = new ImageAttacher(imageView);
			    ImageAttacher.MAX_ZOOM = 2.0f;
			    ImageAttacher.MIN_ZOOM =1.0f;
			    MatrixChangeListener mMaListener = new  MatrixChangeListener();
				mAttacher.setOnMatrixChangeListener(mMaListener );
				PhotoTapListener mPhotoTap = new PhotoTapListener();
				mAttacher.setOnPhotoTapListener(mPhotoTap );
	
	}
			
		
	/**
	 * Tap callback with an empty body: tapping the page does nothing.
	 */
	private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}
	
	/**
	 * Zoom and pan callback with an empty body: matrix changes do nothing.
	 */
	private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}
	
	/**
	 * Resumes the banner after the activity resumes; the null check skips the ad if it was never
	 * created.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause, so it stops its ad activity while the page is
		// out of view.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy, which releases it while the activity is
		// being torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
}
