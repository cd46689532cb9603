/*
 * Binds each TorneoDTO team to a riga_squadra row: its name, a checkbox read from the "SQUADRE"
 * preference channel_<id>, and a logo loaded by ImageLoader_2 with the launcher icon as
 * placeholder. A click on the whole row only reports the team's id and name to
 * OnClickSquadreListener. The adapter never writes the preference itself, so the check mark
 * changes only when the row is bound again.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnodex.diretta365.utils.ImageLoader_2;

import java.util.ArrayList;

/**
 * Row adapter for the teams of the push screen: logo, name and whether the team is subscribed
 * ("SQUADRE" preferences, channel_<id> = 1). A click reports the team to the listener.
 */
public class PushSquadreAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<TorneoDTO> lista;
	private LayoutInflater inflater;
	/**
	 * One loader per adapter, so its in-memory cache and thread pool live as long as the adapter.
	 */
	public ImageLoader_2 imageLoader;
	private OnClickSquadreListener mListener;

	public interface OnClickSquadreListener {
		void onSquadraClick(int idSquadra, String nomeSquadra);
	}

	public PushSquadreAdapter(Activity a, ArrayList<TorneoDTO> d,
			OnClickSquadreListener mListener) {
		activity = a;
		lista = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader_2(activity.getApplicationContext());
		this.mListener = mListener;
	}

	public int getCount() {
		return lista.size();
	}

	/**
	 * Returns the position itself, not the TorneoDTO, so a caller that needs the team must index
	 * the list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is rebound in full below, click listener included, so nothing from its
		// previous team remains.
		if (convertView == null)
			vi = inflater.inflate(R.layout.riga_squadra, null);
		final TorneoDTO riga = lista.get(position);
		// Read on every bind. A stored 1 means subscribed; any other value, or a missing key
		// (default 0), means not.
		SharedPreferences settings = activity.getSharedPreferences("SQUADRE",
				Activity.MODE_PRIVATE);

		((TextView) vi.findViewById(R.id.txtSquadra)).setText(riga.getNome());
		((CheckBox) vi.findViewById(R.id.chkSquadra)).setChecked(settings
				.getInt("channel_" + riga.getId(), 0) == 1);
		imageLoader.DisplayImage(riga.getThumb(),
				(ImageView) vi.findViewById(R.id.imgSquadra),
				R.drawable.ic_launcher);

		// The listener captures this bind's riga, and rebinding replaces it, so a click always
		// reports the team on screen. mListener must be non-null.
		vi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mListener.onSquadraClick(riga.getId(), riga.getNome());
			}
		});
		return vi;
	}

}
