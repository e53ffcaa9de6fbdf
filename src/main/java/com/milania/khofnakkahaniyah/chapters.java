package com.milania.khofnakkahaniyah;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// The launcher: lists the five chapters and opens the tapped one in book.
public class chapters extends ListActivity {
	
	String []chapter={"Chapter 1","Chapter 2","Chapter 3","Chapter 4","Chapter 5"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, chapter));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, book.class);
		// book reads the chapter as the int extra "chap", from 1 to 5.
		intent.putExtra("chap", position+1);
		startActivity(intent);
	}
}
