/*
 * Supplies two MainView pages, numbered 1 and 2 from positions 0 and 1; MainView shows its WebView
 * only on page 2.
 */
package nl.obrira;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	  final int PAGE_COUNT = 2;
	  
	  public MyFragmentPagerAdapter(FragmentManager fm) {
	    super(fm);
	  }

	  @Override
	  public int getCount() {
	    return PAGE_COUNT;
	  }

	  @Override
	  public Fragment getItem(int position) {
	    MainView fragment = new MainView();
	    Bundle args = new Bundle();
	    args.putInt("current_page", position + 1);
	    fragment.setArguments(args);
	    return fragment;
	  }
}
