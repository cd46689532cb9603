/*
 * Adapter that shows TorneoDTO rows with alternating backgrounds, a name and a flag image, and
 * passes row taps to an OnClickTableListener. tipologia picks the mode: "nazioni", in any case,
 * shows the image and reports the row id through onNazioniClick; any other value hides the image
 * and passes a link built from the id to onSubNazioniClick.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.diretta365.utils.ImageLoader_2;

import java.util.ArrayList;

public class TabellaTorneiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<TorneoDTO> lista;
	/**
	 * Static, so every instance shares one inflater, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader_2 imageLoader;

	public String tipologia = "";
	private OnClickTableListener mListener;

	public interface OnClickTableListener {
		public void onNazioniClick(int idPaese);

		public void onSubNazioniClick(String link);
	}

	public TabellaTorneiAdapter(Activity a, ArrayList<TorneoDTO> d,
			String tipologia, OnClickTableListener mListener) {
		activity = a;
		lista = d;
		this.tipologia = tipologia;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader_2(activity.getApplicationContext());
		this.mListener = mListener;
	}

	public int getCount() {
		return lista.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the TorneoDTO at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is, so its fields are all set again below for the current
		// item.
		if (convertView == null)
			vi = inflater.inflate(R.layout.riga_tour, null);
		final TorneoDTO riga = lista.get(position);
		LinearLayout rigaLayout = (LinearLayout) vi
				.findViewById(R.id.rigaLayout);
		// The background is picked from whether the position is even: for position 3, (3 / 2) * 2
		// is 2, not 3, so the row gets the darker grey 230.
		if ((position / 2) * 2 == position) {
			rigaLayout.setBackgroundColor(Color.rgb(250, 250, 250));
		} else {
			rigaLayout.setBackgroundColor(Color.rgb(230, 230, 230));
		}
		TextView text = (TextView) vi.findViewById(R.id.txtRiga);
		ImageView image = (ImageView) vi.findViewById(R.id.imgBandiera);

		if (!tipologia.equalsIgnoreCase("nazioni")) {
			image.setAlpha(0);
		}
		text.setText(riga.getNome());
		String imageLink = "http://yougoal.com/img/flags/"
				+ riga.getThumb();

		// Spaces in the thumb name are escaped for the URL, so "a b.png" becomes "a%20b.png".
		imageLink = imageLink.replace(" ", "%20");

		imageLoader.DisplayImage(imageLink, image, R.drawable.ic_launcher);

		// A new listener is set on each call, capturing this row's item, so a recycled row reports
		// its current item and not an old one.
		vi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (tipologia.equalsIgnoreCase("nazioni")) {
					mListener.onNazioniClick(riga.getId());

				} else {
					mListener
							.onSubNazioniClick("http://app.scores-portal.example/#/torneo/"
									+ riga.getId());

				}

			}
		});
		return vi;
	}

}
