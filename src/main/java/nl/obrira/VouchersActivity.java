/*
 * Shows the vouchers from MainActivity.voucherList as swipeable pages, one fragment per voucher,
 * with a row of numbered indicators above them. onCreate copies the list into a static field,
 * labels and hides indicators to match the voucher count, and then attaches the adapter. The
 * static nested adapter reads that same static list, so the list must be assigned before the
 * adapter is used. The back button and any menu item both go through onBackPressed, which closes
 * the screen and shows the main screen's progress bar.
 */
package nl.obrira;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class VouchersActivity extends FragmentActivity
{

    public static ViewPager pager;
    /**
     * Static so the static MyAdapter can read it; it is replaced with MainActivity.voucherList on
     * every onCreate.
     */
    private static List<Vouchers.Voucher> vouchers;
    private static String CardNumber;
    private LinearLayout pageIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers);


        pager = (ViewPager) findViewById(R.id.pager);

        FragmentManager fm = getSupportFragmentManager();

        MyAdapter pageAdapter = new MyAdapter(fm);

        pageIndicator = (LinearLayout) findViewById(R.id.pageIndicator);


        // Highlight the page number of the selected voucher.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // Every child of pageIndicator is cast to TextView. The child whose index equals
                // the selected page gets white text on the dark background with 4 px side padding,
                // and all others are reset to the plain style.
                for (int c = 0; c < pageIndicator.getChildCount(); c++)
                {
                    TextView page = (TextView) pageIndicator.getChildAt(c);
                    if (c == i)
                    {
                        page.setTextColor(Color.parseColor("#ffffff"));
                        page.setBackgroundColor(Color.parseColor("#333e46"));
                        page.setPadding(4, 0, 4, 0);
                    }
                    else
                    {
                        page.setTextColor(Color.parseColor("#333e46"));
                        page.setBackgroundColor(Color.parseColor("#ffffff"));
                        page.setPadding(0, 0, 0, 0);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }
        });

        int vouchercount = 0;
        vouchers = MainActivity.voucherList;
        vouchercount = vouchers.size();

        // The layout supplies a fixed number of indicator views. Those past the voucher count are
        // hidden and the rest are labelled from 1. For example, with 3 vouchers and 5 indicators,
        // children 0–2 read 1, 2 and 3, and children 3–4 are GONE.
        int c = 0;
        while (c < pageIndicator.getChildCount())
        {
            TextView page = (TextView) pageIndicator.getChildAt(c);
            if (vouchercount < c + 1)
            {
                page.setVisibility(View.GONE);
            }
            else
            {
                page.setVisibility(View.VISIBLE);
                page.setText("" + (c + 1));
            }
            // Page 0 is styled as selected here because the listener restyles indicators only
            // inside onPageSelected.
            if (c == 0)
            {
                page.setTextColor(Color.parseColor("#ffffff"));
                page.setBackgroundColor(Color.parseColor("#333e46"));
                page.setPadding(4, 0, 4, 0);
            }
            c++;
        }

        pager.setAdapter(pageAdapter);


        // Keeps the fragment of every voucher page alive instead of recreating it when it is
        // swiped out of view.
        pager.setOffscreenPageLimit(vouchers.size());


        ImageView btnBack = (ImageView) findViewById(R.id.backButton);

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                VouchersActivity.this.onBackPressed();
            }
        });

    }

    public static class MyAdapter extends FragmentPagerAdapter
    {
        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // The page count follows the shared static list directly, so it reflects whatever
            // onCreate last assigned.
            return vouchers.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each page fragment receives its index, barcode and content text as arguments under
            // the keys current_page, Barcode and Content.
            VoucherFragment fragment = new VoucherFragment();
            Bundle args = new Bundle();
            args.putInt("current_page", position);
            args.putString("Barcode", vouchers.get(position).Barcode);
            args.putString("Content", vouchers.get(position).Content);
            fragment.setArguments(args);
            return fragment;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, including the home button, is handled as a back press; returning false
        // reports the item as not consumed.
        onBackPressed();

        return false;
    }

    @Override
    public void onBackPressed()
    {
        // Finishes first, then makes the main screen's progress bar visible and plays the slide
        // transition for leaving this screen.
        this.finish();
        MainActivity.progressBar.setVisibility(View.VISIBLE);
        this.overridePendingTransition(R.anim.left_slide_in,
                R.anim.right_slide_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
}
