package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import java.util.ArrayList;

/**
 * Fragment that builds two views in code: a recent-search panel and a top search bar. Recent
 * summoner names are kept in the default SharedPreferences under "mainSearchID" as one string
 * joined by "//", newest first.
 */
public class MenuHome extends Fragment {

	/**
	 * Static, so isOnline and the click listeners read whatever context was stored last; nothing
	 * in this class assigns it, so it stays null until it is set from outside.
	 */
	static Context mContext;

	private static int MAIN_MENU_NEWS = 1;
	private static int MAIN_MENU_STATUS = MAIN_MENU_NEWS;

	RelativeLayout OppaSearchIds, OppaLolTopMenu;
	SharedPreferences mPref;
	ArrayList<String> currentSearchList = new ArrayList<String>();
	private InputMethodManager imm;

	/**
	 * True between onAttach and onDetach of any instance, since the field is shared by all
	 * instances.
	 */
	public static boolean isAlreadyMain = false;

	/**
	 * Reads mPref, so it must run after getOppaLOLTopMenu has set mPref; called earlier, it throws
	 * a NullPointerException.
	 */
	private RelativeLayout getOppaSearchIds(final Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundColor(Color.parseColor("#77000000"));
		layout.setLayoutParams(params);

		TextView titlebar = new TextView(context);
		RelativeLayout.LayoutParams titlebar_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titlebar.setTextColor(Color.parseColor("#fafafa"));
		titlebar.setBackgroundColor(Color.parseColor("#02171c"));
		titlebar.setLayoutParams(titlebar_param);
		titlebar.setText("    최근 검색 소환사");
		titlebar.setPadding(convertPixelsToDp(0, context), convertPixelsToDp(4, context), convertPixelsToDp(0, context), convertPixelsToDp(4, context));
		titlebar_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titlebar_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		LinearLayout linearlayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearlayout_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setLayoutParams(linearlayout_param);
		linearlayout.setBackgroundColor(Color.parseColor("#12192d"));

		String currentSearchIDs = "";

		currentSearchIDs = mPref.getString("mainSearchID", "");

		// Replaces the field, so the size checks in the top-menu listeners see this fresh list
		// until one of them reloads it.
		currentSearchList = new ArrayList<String>();
		currentSearchList.clear();

		linearlayout.addView(titlebar);
		// split drops trailing empty strings, so a stored "a//b//" gives [a, b]; an empty
		// preference still gives one empty entry, [""], so the size is never zero.
		currentSearchList.addAll(getListFromString(currentSearchIDs, "//"));

		LinearLayout linearlayout_row = new LinearLayout(context);
		linearlayout_row.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout_row.removeAllViews();

		int budge = 0;
		for (int i = 0; i < currentSearchList.size(); i++) {
			// Names that are empty or only spaces get no button, but they still count toward the
			// size checks and the loop end.
			if (!currentSearchList.get(i).replaceAll(" ", "").equalsIgnoreCase(
					"")) {
				Button button = new Button(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				button.setText(currentSearchList.get(i));
				button.setTextColor(Color.parseColor("#4080e9"));
				button.setBackgroundColor(Color.TRANSPARENT);
				layoutParams.weight = 1;
				button.setLayoutParams(layoutParams);
				button.setTextSize(11);


				final String summonerId = currentSearchList.get(i);
				button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								AdvancedWebviewActivity.class);
						intent.putExtra("web_url", "http://m.fow.kr/?name="
								+ Encodings.getURLEncode(summonerId));
						startActivity(intent);

						OppaSearchIds.setVisibility(View.GONE);
						OppaLolTopMenu = getOppaLOLTopMenu(context);
					}
				});
				linearlayout_row.addView(button);
				budge++;
				// three buttons per row; the last row may be shorter
				if (budge % 3 == 0 || i == currentSearchList.size() - 1) {
					linearlayout.addView(linearlayout_row);
					linearlayout_row = new LinearLayout(context);
					linearlayout_row.setOrientation(LinearLayout.HORIZONTAL);
					linearlayout_row.removeAllViews();
				}
			}
		}
		// This is true even for the single empty entry from an empty preference, so the dark
		// background is added with only the title bar in it.
		if (currentSearchList.size() > 0)
			layout.addView(linearlayout);
		return layout;
	}

	/**
	 * Builds the bar: label b1 on the left, search icon b2 on the right, and the input between
	 * them. The RIGHT_OF and LEFT_OF rules depend on the ids 21 and 23 set here.
	 */
	private RelativeLayout getOppaLOLTopMenu(final Context context) {

		RelativeLayout layout = new RelativeLayout(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				convertPixelsToDp(40, context));
		layout.setBackgroundColor(Color.parseColor("#0b2a32"));
		layout.setLayoutParams(params);

		final Button b1 = new Button(context);
		RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


		b1.setTextColor(Color.parseColor("#03bdbf"));
		b1.setLayoutParams(params_1);
		b1.setId(21);
		b1.setBackgroundColor(Color.TRANSPARENT);
		b1.setText("전적 검색");
		b1.setTextSize(14);
		params_1.addRule(RelativeLayout.CENTER_VERTICAL);


		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 소환사 검색버튼
		final Button b2 = new Button(context);
		RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams(
				convertPixelsToDp(18, context),
				convertPixelsToDp(18, context));

		b2.setBackgroundResource(R.drawable.btn_menu_search);
		b2.setId(23);
		b2.setLayoutParams(params_2);
		params_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_2.setMargins(0, convertPixelsToDp(11, context), convertPixelsToDp(10, context), convertPixelsToDp(11, context));

		final EditText etOppaId;

		etOppaId = new EditText(context);
		RelativeLayout.LayoutParams etOppaId_layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		etOppaId.setLayoutParams(etOppaId_layoutParams);
		etOppaId.setHintTextColor(Color.parseColor("#89815f"));
		etOppaId.setId(22);
		etOppaId.setTextSize(12);
		etOppaId.setHint("소환사명을 입력하세요");
		etOppaId.setTextColor(Color.parseColor("#ffffff"));
        etOppaId_layoutParams.addRule(RelativeLayout.RIGHT_OF, b1.getId());
        etOppaId_layoutParams.addRule(RelativeLayout.LEFT_OF, b2.getId());
        // imm must already be set before this method runs, or these calls throw. The field is only
        // assigned inside the listeners below.
        imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
        imm.hideSoftInputFromInputMethod(etOppaId.getWindowToken(), 0);
        etOppaId.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the input shows the recent panel when any history exists. The submit
				// branch below only runs if the text already ends in a newline when the touch
				// happens.
				if (OppaSearchIds != null) {
					String currentSearchIDs = "";

					currentSearchIDs = mPref.getString("mainSearchID", "");
					ArrayList<String> currentIDs = new ArrayList<String>();
					currentIDs = getListFromString(currentSearchIDs, "//");
					if (currentIDs.size() > 0) {
						OppaSearchIds.setVisibility(View.VISIBLE);

						if (etOppaId != null) {
							if (etOppaId.getText().length() > 0) {
								if (etOppaId.getText()
										.subSequence(
												etOppaId.getText().length() - 1,
												etOppaId.getText().length())
										.toString().equalsIgnoreCase("\n")) {
									try {

										// Both halves of this condition are the same test: the
										// text must not be only newlines.
										if (etOppaId
												.getText()
												.toString()
												.replaceAll("\n", "")
												.length() != 0
												&& etOppaId
														.getText()
														.toString()
														.replaceAll("\n", "")
														.length() > 0) {

											// Reload from the preference so that the size check
											// below and the indices taken for trimming match the
											// stored string.
											currentSearchList = new ArrayList<String>();
											currentSearchList.clear();
											currentSearchList
													.addAll(getListFromString(
															currentSearchIDs,
															"//"));

											if (etOppaId
													.getText()
													.toString()
													.replaceAll("\n", "")
													.length() > 0) {
												// This is a substring test on the joined string, so
												// "ab" is treated as present when "abc" is stored,
												// and the new name is not saved.
												if (!currentSearchIDs
														.contains(etOppaId
																.getText()
																.toString()
																.replaceAll(
																		"\n",
																		""))) {
													// The newest name is put in front. At six or more
													// entries, only the first five old entries are kept
													// after it, so the list holds at most six. Example:
													// new n before a..f gives "n//a//b//c//d//e//".
													if (currentSearchList
															.size() < 6) {
														SharedPreferences.Editor e = mPref
																.edit();
														e.putString(
																"mainSearchID",
																etOppaId.getText()
																		.toString()
																		.replaceAll(
																				"\n",
																				"")
																		+ "//"
																		+ currentSearchIDs);
														e.commit();
													} else {
														SharedPreferences.Editor e = mPref
																.edit();
														String temp = "";
														for (int i = 0; i < 5; i++) {
															temp += currentSearchList
																	.get(i)
																	+ "//";
														}
														e.putString(
																"mainSearchID",
																etOppaId.getText()
																		.toString()
																		.replaceAll(
																				"\n",
																				"")
																		+ "//"
																		+ temp);
														e.commit();

													}
												}
											}

											// Unlike the history buttons and the text watcher,
											// this URL uses the raw name without
											// Encodings.getURLEncode.
											Intent intent = new Intent(
													mContext,
													AdvancedWebviewActivity.class);
											intent.putExtra(
													"web_url",
													"http://m.fow.kr/?name="
															+ etOppaId
																	.getText()
																	.toString()
																	.replaceAll(
																			"\n",
																			""));
											startActivity(intent);

											// Clearing the text calls the TextWatcher again with
											// empty text, which hides the panel.
											etOppaId.setText("");

											imm = (InputMethodManager)getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
										}
									} catch (Exception e) {

									}
								}
							}
						}

					} else {
						OppaSearchIds.setVisibility(View.GONE);
					}
				}

				// Returning false lets the EditText still take focus and place the cursor.
				return false;
			}
		});

		// Set here, after the listeners are created but before any of them can fire.
		// getOppaSearchIds relies on this having run.
		mPref = PreferenceManager.getDefaultSharedPreferences(context);

		// The search icon submits without needing a trailing newline. It uses the
		// currentSearchList field as last loaded, not a fresh read, so its trim step can use an
		// old list.
		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {

					if (etOppaId.getText()
							.toString()
							.replaceAll("\n", "")
							.length() != 0
							&& etOppaId
									.getText()
									.toString()
									.replaceAll("\n", "")
									.length() > 0) {
						
						String currentSearchIDs = "";

						currentSearchIDs = mPref
								.getString("mainSearchID", "");
						
						if (etOppaId.getText()
								.toString()
								.replaceAll("\n", "").length() > 0) {
							if (!currentSearchIDs
									.contains(etOppaId
											.getText()
											.toString()
											.replaceAll(
													"\n",
													""))) {
								if (currentSearchList
										.size() < 6) {
									SharedPreferences.Editor e = mPref
											.edit();
									e.putString(
											"mainSearchID",
											etOppaId.getText()
													.toString()
													.replaceAll(
															"\n",
															"")
													+ "//"
													+ currentSearchIDs);
									e.commit();
								} else {
									SharedPreferences.Editor e = mPref
											.edit();
									String temp = "";
									// Needs at least five entries. Since this runs only when the
									// size is at least six, get(i) stays in range.
									for (int i = 0; i < 5; i++) {
										temp += currentSearchList
												.get(i)
												+ "//";
									}
									e.putString(
											"mainSearchID",
											etOppaId.getText()
													.toString()
													.replaceAll(
															"\n",
															"")
													+ "//"
													+ temp);
									e.commit();

								}
							}
						}
						Intent intent = new Intent(
								mContext,
								AdvancedWebviewActivity.class);
						intent.putExtra(
								"web_url",
								"http://m.fow.kr/?name="
										+ etOppaId
												.getText()
												.toString()
												.replaceAll(
														"\n",
														""));
						startActivity(intent);

						etOppaId.setText("");
						imm = (InputMethodManager)getLifecycleActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								etOppaId
										.getWindowToken(),
								0);
				
					
					}
				} catch (Exception e) {

				}
			}

		});

			//현재 아이디 검색중인
		etOppaId.addTextChangedListener(new TextWatcher() {

			// A newline typed at the end of the text counts as submit. Only this path encodes the
			// name for the URL.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When the text becomes empty, the panel hides. When there is text and history
				// exists, the panel shows.
				if (etOppaId.isFocusable()) {
					if (OppaSearchIds != null) {
						if (etOppaId.getText().length() == 0) {
							OppaSearchIds.setVisibility(View.GONE);
						} else {
							String currentSearchIDs = "";

							currentSearchIDs = mPref.getString("mainSearchID",
									"");
							ArrayList<String> currentIDs = new ArrayList<String>();
							currentIDs = getListFromString(currentSearchIDs, "//");
							if (currentIDs.size() > 0) {
								OppaSearchIds.setVisibility(View.VISIBLE);

								if (etOppaId.getText().length() > 0) {
									if (etOppaId
											.getText()
											.subSequence(
													etOppaId.getText().length() - 1,
													etOppaId.getText().length())
											.toString().equalsIgnoreCase("\n")) {
										try {

											if (etOppaId.getText().toString()
													.replaceAll("\n", "").length() != 0
													&& etOppaId
															.getText()
															.toString()
															.replaceAll("\n", "")
															.length() > 0) {


												currentSearchList = new ArrayList<String>();
												currentSearchList.clear();
												currentSearchList
														.addAll(getListFromString(
																currentSearchIDs,
																"//"));

												if (etOppaId
														.getText()
														.toString()
														.replaceAll("\n", "")
														.length() > 0) {
													if (!currentSearchIDs
															.contains(etOppaId
																	.getText()
																	.toString()
																	.replaceAll(
																			"\n",
																			""))) {
														if (currentSearchList
																.size() < 6) {
															SharedPreferences.Editor e = mPref
																	.edit();
															e.putString(
																	"mainSearchID",
																	etOppaId.getText()
																			.toString()
																			.replaceAll(
																					"\n",
																					"")
																			+ "//"
																			+ currentSearchIDs);
															e.commit();
														} else {
															SharedPreferences.Editor e = mPref
																	.edit();
															String temp = "";
															for (int i = 0; i < 5; i++) {
																temp += currentSearchList
																		.get(i)
																		+ "//";
															}
															e.putString(
																	"mainSearchID",
																	etOppaId.getText()
																			.toString()
																			.replaceAll(
																					"\n",
																					"")
																			+ "//"
																			+ temp);
															e.commit();

														}
													}
												}

												Intent intent = new Intent(
														mContext,
														AdvancedWebviewActivity.class);
												intent.putExtra(
														"web_url",
														"http://m.fow.kr/?name="
																+ Encodings
																		.getURLEncode(etOppaId
																				.getText()
																				.toString()
																				.replaceAll(
																						"\n",
																						"")));
												startActivity(intent);

												etOppaId.setText("");

												imm = (InputMethodManager)getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
											}
										} catch (Exception e) {

										}
									}
								}
							} else {
								OppaSearchIds.setVisibility(View.GONE);
							}

						}
					}
				}
			}

			// Reads the text before the change, so the panel state can lag one keystroke behind;
			// afterTextChanged corrects it.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (OppaSearchIds != null) {
					if (etOppaId.getText().length() == 0) {
						OppaSearchIds.setVisibility(View.GONE);
					} else {
						String currentSearchIDs = "";

						currentSearchIDs = mPref.getString("mainSearchID", "");
						ArrayList<String> currentIDs = new ArrayList<String>();
						currentIDs = getListFromString(currentSearchIDs, "//");
						if (currentIDs.size() > 0) {
							OppaSearchIds.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (OppaSearchIds != null) {
					if (etOppaId.getText().length() == 0) {
						OppaSearchIds.setVisibility(View.GONE);
					} else {
						String currentSearchIDs = "";

						currentSearchIDs = mPref.getString("mainSearchID", "");
						ArrayList<String> currentIDs = new ArrayList<String>();
						currentIDs = getListFromString(currentSearchIDs, "//");
						if (currentIDs.size() > 0) {
							OppaSearchIds.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		});

		// 롤전적검색에 add

		layout.addView(b1);
		layout.addView(etOppaId);
		layout.addView(b2);

		return layout;
	}

	/**
	 * The divider is used as a regular expression by String.split. "//" has no special characters,
	 * so it matches literally. A name that contains "//" is split into two entries.
	 */
	private ArrayList<String> getListFromString(String input, String divider) {
		ArrayList<String> output = new ArrayList<String>();
		output.clear();
		String[] items = input.split(divider);

		for (int i = 0; i < items.length; i++) {
			output.add(items[i]);

			System.out
                    .println("최근 검색 소환사 요소추가 :::: ");
		}

		return output;
	}

	/**
	 * Despite the name, this converts dp to pixels for the current display. Example: 40 at density
	 * 2.0 gives 80 px; the fraction is cut off.
	 */
	public static int convertPixelsToDp(float px, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Does nothing when the fragment is detached, or when the host is not a MainNaviActivity.
	 */
	public void switchFragment(Fragment fragment) {
		if (getLifecycleActivity() == null)
			return;

		if (getLifecycleActivity() instanceof MainNaviActivity) {
			MainNaviActivity fca = (MainNaviActivity) getLifecycleActivity();
			fca.switchContent(fragment);
		}

	}

	/**
	 * Returns null if the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Counts Wi-Fi or mobile as online while CONNECTED or CONNECTING. A null mContext or a missing
	 * network type causes a NullPointerException, and the method returns false.
	 */
	private static boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.getState() == NetworkInfo.State.CONNECTING
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTING)
				return true;
		} catch (NullPointerException e) {
			return false;
		}

		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		isAlreadyMain = false;
		// Resets the shared menu state to the news entry, so the next instance starts from there.
		MAIN_MENU_STATUS = MAIN_MENU_NEWS;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isAlreadyMain = true;
	}



}
