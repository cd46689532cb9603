/*
 * Drives TabellaTorneiAdapter directly with three rows and a listener that records its calls. In
 * "nazioni" mode the rows show a flag, report the country id and alternate two background shades.
 * In "tornei" mode the flag is hidden and a click reports the tournament's page link.
 */
package com.zalnodex.diretta365;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabellaTorneiAdapterTest extends AppTestBase {

	private final List<String> clicks = new ArrayList<String>();

	/**
	 * Each row is built fresh, with no view to recycle and a throwaway parent.
	 */
	private View[] rows(String tipologia) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Each thumb is the name plus ".png", so "San Marino.png" contains a space; row 1 checks
		// that its flag still loads.
		TabellaTorneiAdapter adapter = new TabellaTorneiAdapter(activity,
				new ArrayList<TorneoDTO>(Arrays.asList(new TorneoDTO("Italia", "Italia.png", 1),
						new TorneoDTO("San Marino", "San Marino.png", 2), new TorneoDTO("Spagna", "Spagna.png", 3))),
				tipologia, new TabellaTorneiAdapter.OnClickTableListener() {
					public void onNazioniClick(int idPaese) {
						clicks.add("nazione " + idPaese);
					}

					public void onSubNazioniClick(String link) {
						clicks.add(link);
					}
				});
		View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = adapter.getView(i, null, new FrameLayout(activity));
		}
		return rows;
	}

	@Test
	public void countryRowsShowTheirFlagAndReportTheCountryInAlternatingShades() throws Exception {
		View[] rows = rows("nazioni");
		assertEquals("San Marino", ((TextView) rows[1].findViewById(R.id.txtRiga)).getText().toString());
		final ImageView flag = (ImageView) rows[1].findViewById(R.id.imgBandiera);
		final Drawable placeholder = flag.getDrawable();
		idleUntil(() -> flag.getDrawable() != placeholder);
		assertEquals(32, ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth());
		// Full alpha shows the flag; "tornei" mode hides it with alpha 0, and the view stays in
		// the row.
		assertEquals(255, flag.getImageAlpha());
		rows[1].performClick();
		assertEquals(Arrays.asList("nazione 2"), clicks);

		int[] shades = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			shades[i] = ((ColorDrawable) rows[i].findViewById(R.id.rigaLayout).getBackground()).getColor();
		}
		// Even positions get the light shade and odd ones the dark: positions 0, 1 and 2 give
		// light, dark, light.
		int light = Color.rgb(250, 250, 250), dark = Color.rgb(230, 230, 230);
		assertArrayEquals(new int[] { light, dark, light }, shades);
	}

	@Test
	public void tournamentRowsHideTheFlagAndReportTheTournamentLink() {
		View[] rows = rows("tornei");
		assertEquals(0, ((ImageView) rows[2].findViewById(R.id.imgBandiera)).getImageAlpha());
		rows[2].performClick();
		// The link ends with the row's id: 3 for the third row.
		assertEquals(Arrays.asList("http://app.scores-portal.example/#/torneo/3"), clicks);
	}
}
