/*
 * Shows the teams from a JSON feed and lets the user turn goal notifications on or off for each
 * team. onCreateView starts ReadTornei, which reads and parses the feed into lista on a worker
 * thread, then sorts it by name and hands it to a PushSquadreAdapter whose row taps come back to
 * onSquadraClick. onSquadraClick flips a 0/1 flag stored under "channel_<id>" in the "SQUADRE"
 * preferences and calls subscribe, which rewrites the Parse installation's "channels" list and
 * confirms the change in a dialog. onActivityCreated adds a banner ad to the view built by
 * onCreateView, and the later lifecycle methods resume, pause and destroy it.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnodex.diretta365.utils.JSONReader;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PushSquadreFragment extends Fragment implements PushSquadreAdapter.OnClickSquadreListener {

	/**
	 * Fetched again on every click; holds one 0/1 flag for each channel key, and a missing key
	 * counts as 0.
	 */
	private SharedPreferences settings;

	private String testDeviceInterstitial = "283F75F766ECDC751C9E82B12893A673";
	private String linkRest = "";
	private ListView listView;
	PushSquadreAdapter adapter;
	/**
	 * Replaced as a whole by doInBackground on the worker thread and read on the UI thread only in
	 * onPostExecute, after the worker has finished.
	 */
	private ArrayList<TorneoDTO> lista;
	/**
	 * Lets the inner task and dialogs reach the fragment and its activity; set in both
	 * onCreateView and onActivityCreated.
	 */
	private Fragment thisFragment;
	private View parentView;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private GlobalSingleton globalSingleton = GlobalSingleton.getInstance();

	public PushSquadreFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		thisFragment = this;
		parentView = inflater.inflate(R.layout.fragment_push_squadre,
				container, false);

		// doInBackground reads this field, so it has to be set before the task is executed below.
		linkRest = "http://f.livegoalmedia.com/type=teams,tournament_id=33,lang=it";
		// get a reference to the ListView
		listView = (ListView) parentView.findViewById(R.id.listView1);

		// A new task runs each time the view is created, so the list is fetched again on every
		// return to this screen.
		ReadTornei readTornei = new ReadTornei();
		readTornei.execute();

		// Return the parent view
		return parentView;
	}

	/**
	 * Toggles the subscription for one team. For idSquadra 12 the key is "channel_12": a stored 0
	 * (or no entry) becomes 1 and subscribes, and a 1 becomes 0 and unsubscribes. The flag is
	 * committed after subscribe returns, and invalidateViews makes every visible row rebuild.
	 */
	@Override
	public void onSquadraClick(int idSquadra, String nomeSquadra) {
		System.err
				.println(" ==== PushSquadreFragment onSquadraClick:" + idSquadra);
		String canale = "channel_" + idSquadra;
		// getActivity is null once the fragment is detached, so this needs an attached fragment.
		settings = thisFragment.getActivity().getSharedPreferences("SQUADRE",
				Activity.MODE_PRIVATE);
		int squadra_flag_local = settings.getInt(canale, 0);

		SharedPreferences.Editor editor = settings.edit();
		if (squadra_flag_local == 0) {
			editor.putInt(canale, 1);
			subscribe(canale, true, nomeSquadra);
		} else {
			editor.putInt(canale, 0);
			subscribe(canale, false, nomeSquadra);
		}
		editor.commit();
		listView.invalidateViews();

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only the worker part may touch the network.
	 */
	private class ReadTornei extends AsyncTask<Void, Integer, Void> {

		private ProgressDialog dialog;

		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it blocks the screen until onPostExecute
			// dismisses it.
			dialog = new ProgressDialog(thisFragment.getActivity());
			dialog.setMessage("");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		};

		@Override
		protected Void doInBackground(Void... params) {
			System.err.println(" ==== doInBackground:linkRest=[" + linkRest
					+ "]");
			String teamsFeed = JSONReader.readJsonResponse(linkRest);
			// The list is created before parsing, so after a parse error onPostExecute still gets
			// the entries added so far, possibly none.
			lista = new ArrayList<TorneoDTO>();
			try {
				JSONObject jsonResponse = new JSONObject(teamsFeed);
				JSONObject squadre = jsonResponse.getJSONObject("teams");
				// The keys of "teams" are not fixed; every value needs a "name" and an "id", and a
				// missing one throws and ends the loop.
				Iterator<String> keys = squadre.keys();
				while (keys.hasNext()) {
					String currentDynamicKey = keys.next();
					System.err.println("currentDynamicKey=" + currentDynamicKey);

					JSONObject currentDynamicValue = squadre
							.getJSONObject(currentDynamicKey);
					System.err.println("currentDynamicValue="
							+ currentDynamicValue.getString("name"));

					// The image link ends with the team id plus ".png", so a team with id 42 gets
					// a link ending in "/42.png".
					TorneoDTO elemento = new TorneoDTO(
							currentDynamicValue.getString("name"),
							"http://yougoal.com/img/teams/medium/"
									+ currentDynamicValue.getInt("id") + ".png",
							currentDynamicValue.getInt("id"));
					lista.add(elemento);
				}

			} catch (Exception e) {
				System.err.println(" ==== error during parse json === ");
				// dialogs can only be created on the UI thread, and only while the fragment still
				// has its activity
				final Activity activity = thisFragment.getActivity();
				if (activity != null) activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(
								activity).create();
						alertDialog.setTitle("ATTENZIONE");
						alertDialog
								.setMessage("Al momento non è possibile recuperare la lista delle squadre.\nProvare più tardi.");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}
				});
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Sorting runs even after a failed parse, on whatever entries the list holds.
			Collections.sort(lista, new SortBasedOnName());
			// Once the user has left the screen there is no activity to show the list in.
			if (thisFragment.getActivity() != null) {
				adapter = new PushSquadreAdapter(thisFragment.getActivity(), lista,(PushSquadreAdapter.OnClickSquadreListener) thisFragment);
				listView.setAdapter(adapter);
			}
			// Dismissed whether or not the adapter was set, so the blocking dialog never outlives
			// the task.
			dialog.dismiss();

		}
	}


	/**
	 * Compares names without regard to case, so "inter" sorts before "Juventus".
	 */
	public class SortBasedOnName implements Comparator<TorneoDTO> {

		public int compare(TorneoDTO squadra1, TorneoDTO squadra2) {
			return squadra1.getNome().compareToIgnoreCase(squadra2.getNome());
		}
	}

	/**
	 * Reads the current channel list and, when unsubscribing, finds the entry equal to canale
	 * ignoring case. It clears every channel on the installation and saves, rebuilds the list
	 * locally by adding canale or dropping the match, then adds it back and saves again. Finally
	 * it shows a dialog naming nomeCanale, so the fragment must still have its activity.
	 */
	void subscribe(String canale, Boolean subscribeFlag,
			final String nomeCanale) {
		ParseInstallation installation = ParseInstallation
				.getCurrentInstallation();
		List<Object> canali = ParseInstallation.getCurrentInstallation()
				.getList("channels");
		// Stays null when subscribing or when canale is not in the list, and then nothing is
		// dropped.
		Object canaleRemove = null;
		if (canali != null) {
			for (Object obj : canali) {
				System.err.println("obj:" + obj.toString());
				if (!subscribeFlag && obj.toString().equalsIgnoreCase(canale))
					canaleRemove = obj;
			}
		}
		if (canali != null) {
			installation.removeAll("channels", canali);
		}
		installation.saveInBackground();
		if (subscribeFlag) {
			// A null list means the installation had no channels yet, so the first subscription
			// starts a new list.
			if (canali == null)
				canali = new ArrayList<Object>();
			canali.add(canale);
		} else if (canaleRemove != null)
			canali.remove(canaleRemove);

		// An empty list is not added back, so dropping the last channel leaves the field as
		// removeAll left it.
		if (canali != null && canali.size() > 0)
			installation.addAllUnique("channels", canali);
		installation.saveInBackground();
		ParseInstallation.getCurrentInstallation();
		List<Object> canali2 = ParseInstallation.getCurrentInstallation()
				.getList("channels");
		String canaliString = "";
		// An installation that never had a channel has no list at all.
		if (canali2 != null) {
			for (Object obj : canali2) {
				canaliString += "\n" + obj.toString();
			}
		}
		if (!subscribeFlag) {

		    AlertDialog alertDialog = new AlertDialog.Builder(thisFragment.getActivity()).create();
		    alertDialog.setTitle("INFO");
		    alertDialog.setMessage("Non riceverai più le notifiche sui goal fatti o subiti dalla squadra: '"+nomeCanale+"'!");
		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		            }
		    });
		    alertDialog.show();
			
		} else {

		    AlertDialog alertDialog = new AlertDialog.Builder(thisFragment.getActivity()).create();
		    alertDialog.setTitle("INFO");
		    alertDialog.setMessage("Da ora riceverai tutte le notifiche sui goal fatti o subiti dalla squadra: '"+nomeCanale+"'!");
		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		            }
		    });
		    alertDialog.show();
		}
	}

	/**
	 * Must run after onCreateView because it uses parentView; the banner is always added to the
	 * layout but only loaded when bannerAdMob is set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		thisFragment = this;

		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adView.setAdListener(new AdListener() {

			public void onAdClosed() {
				System.err.println("=== AdMob: onAdClosed");
			}

			public void onAdFailedToLoad(int error) {
				System.err.println("=== AdMob: onAdFailedToLoad error: "
						+ error);
			}

			public void onAdLeftApplication() {
				System.err.println("=== AdMob: onAdLeftApplication");
			}

			public void onAdOpened() {
				System.err.println("=== AdMob: onAdOpened");
			}

			public void onAdLoaded() {
				System.err.println("=== AdMob: onAdLoaded");
			}
		});

		RelativeLayout layout = (RelativeLayout) parentView
				.findViewById(R.id.bannersLayout);
		layout.addView(adView);

		// The emulator and the device id kept in testDeviceInterstitial get test ads in place of
		// live ones.
		AdRequest adRequestBanner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(testDeviceInterstitial).build();

		if (globalSingleton.bannerAdMob)
			adView.loadAd(adRequestBanner);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// adView is created in onActivityCreated, which runs before onResume.
		adView.resume();
	}

	@Override
	public void onPause() {
		// The banner is paused before the fragment's own pause handling.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The banner is destroyed before the view hierarchy that holds it is torn down.
		adView.destroy();
		super.onDestroyView();
	}
	
	
}
