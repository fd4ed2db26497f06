package nl.obrira;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;

/** Starts the app in Robolectric as its launcher does, with the server stand-in, and prints the main screen. */
public class Launcher extends AppTest {
	@Test
	public void start() {
		MainActivity activity = start(launcher());
		TableLayout menu = activity.findViewById(R.id.mainMenu);
		System.out.println("\n" + activity.getTitle() + " - hoofdmenu:");
		for (int i = 0; i < menu.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) menu.getChildAt(i);
			StringBuilder line = new StringBuilder("  ");
			for (int c = 0; c < row.getChildCount(); c++)
				if (row.getChildAt(c).getVisibility() == View.VISIBLE)
					line.append(c == 0 ? "" : "  [").append(((TextView) row.getChildAt(c)).getText()).append(c == 0 ? "" : " nieuw]");
			System.out.println(line + "  -> " + row.getContentDescription());
		}
	}
}
