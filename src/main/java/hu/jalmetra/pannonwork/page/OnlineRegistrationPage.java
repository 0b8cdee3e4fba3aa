/*
 * Presents a student registration form: its widgets are read into a Worker and sent for signup,
 * and the form can be prefilled from the stored user's profile. The constructor inflates the form
 * and wires its listeners. The forward button runs checkFields, and only a non-null Worker reaches
 * register, which calls Conn.signup on a background thread and reports the outcome in a dialog.
 * refresh loads the office list and the profile in the background and, when both arrive, installs
 * the office adapter before calling fillData, which relies on it. The fill, read and clear steps
 * all share the same widget fields.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.adapter.GenderAdapter;
import hu.jalmetra.pannonwork.adapter.OfficesSpinnerAdapter;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Office;
import hu.jalmetra.pannonwork.bean.Worker;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.custom.MyCheckBox;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

import java.util.ArrayList;

/**
 * activity and layout are inherited from Page; layout is assigned in the constructor and holds the
 * inflated form that every lookup below searches.
 */
public class OnlineRegistrationPage extends Page
{

	/**
	 * Label views that formatTexts fills from HTML string resources; the address, school and
	 * office labels are bound to numbered ids, so the field name, not the id, tells which label
	 * each one is.
	 */
	private TextView	tv1, tv2, tvName, tvMothersName, tvPlaceOfBirth, tvTimeOfBirth, tvTaxNumber, tvTAJ, tvStudentCard, tvEmail, tvMobile, tvNationality, tvGender,
			tvAddress, tvZipAddress, tvSettlementAddress, tvStreetAddress, tvSchoolData, tvSchoolName, tvZipSchool, tvSettlementSchool, tvStreetSchool, tvChooseOffice;
	/**
	 * Input boxes read by checkFields, written by fillData and emptied by clearFields; birth name
	 * and the three temporary-address boxes are the only ones checkFields lets stay empty.
	 */
	private EditText	etName, etBirthName, etMothersName, etPlaceOfBirth, etTimeOfBirth, etTaxNumber, etTAJ, etStudentCard, etEmail, etMobile, etNationality,
			etZipAddress, etSettlementAddress, etStreetAddress, etZipTempAddress, etSettlementTempAddress, etStreetTempAddress, etSchoolName, etZipSchool,
			etSettlementSchool, etStreetSchool;
	/**
	 * Gender and office choices; the office spinner has no adapter until refresh succeeds.
	 */
	private Spinner		spGender, spOffice;
	/**
	 * Yes/no pairs for driving licence, car and motor; checkFields reads only the yes box of each
	 * pair.
	 */
	private MyCheckBox	cbNoDrivingLicense, cbYesDrivingLicense, cbNoHasCar, cbYesHasCar, cbNoHasMotor, cbYesHasMotor;
	private Button		btForward;

	public OnlineRegistrationPage(MainActivity activity)
	{
		super(activity);
		// The layout must be built and inflated before initUI, because initUI looks up every
		// widget inside it.
		layout = new LinearLayout(activity);
		// The two-argument inflate attaches the inflated views to layout, which is why
		// findViewById on layout finds them.
		activity.getLayoutInflater().inflate(R.layout.page_online_registration2, layout);
		initUI();
	}

	private void initUI()
	{

		tv1 = (TextView) layout.findViewById(R.id.tv1);
		tv2 = (TextView) layout.findViewById(R.id.tv2);
		tvName = (TextView) layout.findViewById(R.id.tv_name);
		tvMothersName = (TextView) layout.findViewById(R.id.tv_mothers_name);
		tvPlaceOfBirth = (TextView) layout.findViewById(R.id.tv_place_of_birth);
		tvTimeOfBirth = (TextView) layout.findViewById(R.id.tv_time_of_birth);
		tvTaxNumber = (TextView) layout.findViewById(R.id.tv_taxnumber);
		tvTAJ = (TextView) layout.findViewById(R.id.tv_taj);
		tvStudentCard = (TextView) layout.findViewById(R.id.tv_student_card);
		tvEmail = (TextView) layout.findViewById(R.id.tv_email);
		tvMobile = (TextView) layout.findViewById(R.id.tv_mobile);
		tvNationality = (TextView) layout.findViewById(R.id.tv_nationality);
		tvGender = (TextView) layout.findViewById(R.id.tv_gender);
		tvAddress = (TextView) layout.findViewById(R.id.tv3);
		tvZipAddress = (TextView) layout.findViewById(R.id.tv4);
		tvSettlementAddress = (TextView) layout.findViewById(R.id.tv5);
		tvStreetAddress = (TextView) layout.findViewById(R.id.tv6);
		tvSchoolData = (TextView) layout.findViewById(R.id.tv7);
		tvSchoolName = (TextView) layout.findViewById(R.id.tv8);
		tvZipSchool = (TextView) layout.findViewById(R.id.tv9);
		tvSettlementSchool = (TextView) layout.findViewById(R.id.tv10);
		tvStreetSchool = (TextView) layout.findViewById(R.id.tv11);
		tvChooseOffice = (TextView) layout.findViewById(R.id.tv12);

		etName = (EditText) layout.findViewById(R.id.et_name);
		etBirthName = (EditText) layout.findViewById(R.id.et_birth_name);
		etMothersName = (EditText) layout.findViewById(R.id.et_mothers_name);
		etPlaceOfBirth = (EditText) layout.findViewById(R.id.et_birth_place);
		etTimeOfBirth = (EditText) layout.findViewById(R.id.et_time_of_birth);
		etTaxNumber = (EditText) layout.findViewById(R.id.et_taxnumber);
		etTAJ = (EditText) layout.findViewById(R.id.et_taj);
		etStudentCard = (EditText) layout.findViewById(R.id.et_student_card);
		etEmail = (EditText) layout.findViewById(R.id.et_email);
		etMobile = (EditText) layout.findViewById(R.id.et_mobile);
		etNationality = (EditText) layout.findViewById(R.id.et_nationality);
		etZipAddress = (EditText) layout.findViewById(R.id.et_zip_address);
		etSettlementAddress = (EditText) layout.findViewById(R.id.et_settlement_address);
		etStreetAddress = (EditText) layout.findViewById(R.id.et_street_number_address);
		etZipTempAddress = (EditText) layout.findViewById(R.id.et_zip_address_temp);
		etSettlementTempAddress = (EditText) layout.findViewById(R.id.et_settlement_address_temp);
		etStreetTempAddress = (EditText) layout.findViewById(R.id.et_street_number_address_temp);
		etSchoolName = (EditText) layout.findViewById(R.id.et_name_school);
		etZipSchool = (EditText) layout.findViewById(R.id.et_zip_school);
		etSettlementSchool = (EditText) layout.findViewById(R.id.et_settlement_school);
		etStreetSchool = (EditText) layout.findViewById(R.id.et_street_number_school);

		spGender = (Spinner) layout.findViewById(R.id.sp_gender);
		spOffice = (Spinner) layout.findViewById(R.id.sp_offices);
		// Both spinners are disabled, so their values come only from code: the adapter's default
		// selection, or what fillData and clearFields select.
		spGender.setEnabled(false);
		spOffice.setEnabled(false);

		cbNoDrivingLicense = (MyCheckBox) layout.findViewById(R.id.cb_no);
		cbYesDrivingLicense = (MyCheckBox) layout.findViewById(R.id.cB_yes);
		cbNoHasCar = (MyCheckBox) layout.findViewById(R.id.cb_no2);
		cbYesHasCar = (MyCheckBox) layout.findViewById(R.id.cB_yes2);
		cbNoHasMotor = (MyCheckBox) layout.findViewById(R.id.cb_no3);
		cbYesHasMotor = (MyCheckBox) layout.findViewById(R.id.cB_yes3);

		// All six boxes are disabled too; their states come from the defaults set below and from
		// fillData.
		cbNoDrivingLicense.setEnabled(false);
		cbYesDrivingLicense.setEnabled(false);
		cbNoHasCar.setEnabled(false);
		cbYesHasCar.setEnabled(false);
		cbNoHasMotor.setEnabled(false);
		cbYesHasMotor.setEnabled(false);

		btForward = (Button) layout.findViewById(R.id.bt_forward);

		spGender.setAdapter(new GenderAdapter(activity));

		cbNoDrivingLicense.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		cbYesDrivingLicense.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		cbNoHasCar.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		cbYesHasCar.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		cbNoHasMotor.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		cbYesHasMotor.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
		// Each pair starts at "no", so a form sent without a loaded profile carries "0" for all
		// three flags.
		cbNoDrivingLicense.setChecked(true);
		cbNoHasCar.setChecked(true);
		cbNoHasMotor.setChecked(true);

		// Each listener clears the other box of its pair only when its own box becomes checked;
		// unchecking a box does not check its partner.
		cbNoDrivingLicense.setListener(new MyCheckBox.MyCheckListener()
		{

			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbYesDrivingLicense.setChecked(false);
				}
			}
		});

		cbYesDrivingLicense.setListener(new MyCheckBox.MyCheckListener()
		{

			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbNoDrivingLicense.setChecked(false);
				}
			}
		});

		cbNoHasCar.setListener(new MyCheckBox.MyCheckListener()
		{

			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbYesHasCar.setChecked(false);
				}
			}
		});

		cbYesHasCar.setListener(new MyCheckBox.MyCheckListener()
		{

			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbNoHasCar.setChecked(false);
				}
			}
		});

		cbNoHasMotor.setListener(new MyCheckBox.MyCheckListener()
		{

			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbYesHasMotor.setChecked(false);
				}
			}
		});

		cbYesHasMotor.setListener(new MyCheckBox.MyCheckListener()
		{
			@Override
			public void onChecked(View v, boolean isChecked)
			{
				if (isChecked)
				{
					cbNoHasMotor.setChecked(false);
				}
			}
		});

		btForward.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// checkFields returns null as soon as one required box is empty, so any gap shows
				// the empty_fields message and nothing is sent.
				Worker w = checkFields();
				if (w != null)
				{
					register(w);
				} else
				{
					// Both callbacks are empty, so this dialog only shows the message and triggers
					// no further action.
					TwoButtonsDialog d = new TwoButtonsDialog(activity)
					{

						@Override
						public void onPositive()
						{
						}

						@Override
						public void onNegative()
						{
						}

					}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok)).setMessage(activity.getString(R.string.empty_fields));
					d.show();
				}
			}
		});
	}

	/**
	 * Replaces each label with its string resource parsed by Html.fromHtml, so markup in those
	 * strings shows as styling; the address and school groups share the same zip, settlement and
	 * street resources.
	 */
	private void formatTexts()
	{
		Resources r = activity.getResources();
		tv1.setText(Html.fromHtml(r.getString(R.string.only_for_students)));
		tv2.setText(Html.fromHtml(r.getString(R.string.need_to_fill)));
		tvName.setText(Html.fromHtml(r.getString(R.string.name)));
		tvMothersName.setText(Html.fromHtml(r.getString(R.string.mothers_name)));
		tvPlaceOfBirth.setText(Html.fromHtml(r.getString(R.string.place_of_birth)));
		tvTimeOfBirth.setText(Html.fromHtml(r.getString(R.string.time_of_birth)));
		tvTaxNumber.setText(Html.fromHtml(r.getString(R.string.taxnumber)));
		tvTAJ.setText(Html.fromHtml(r.getString(R.string.TAJ_number)));
		tvStudentCard.setText(Html.fromHtml(r.getString(R.string.student_card_number)));
		tvEmail.setText(Html.fromHtml(r.getString(R.string.email_address)));
		tvMobile.setText(Html.fromHtml(r.getString(R.string.mobile)));
		tvNationality.setText(Html.fromHtml(r.getString(R.string.nationality)));
		tvGender.setText(Html.fromHtml(r.getString(R.string.gender)));
		tvAddress.setText(Html.fromHtml(r.getString(R.string.address_comp)));
		tvZipAddress.setText(Html.fromHtml(r.getString(R.string.zip_code_comp)));
		tvSettlementAddress.setText(Html.fromHtml(r.getString(R.string.settlement_comp)));
		tvStreetAddress.setText(Html.fromHtml(r.getString(R.string.street_number_comp)));
		tvSchoolData.setText(Html.fromHtml(r.getString(R.string.school_data)));
		tvSchoolName.setText(Html.fromHtml(r.getString(R.string.name_comp)));
		tvZipSchool.setText(Html.fromHtml(r.getString(R.string.zip_code_comp)));
		tvSettlementSchool.setText(Html.fromHtml(r.getString(R.string.settlement_comp)));
		tvStreetSchool.setText(Html.fromHtml(r.getString(R.string.street_number_comp)));
		tvChooseOffice.setText(Html.fromHtml(r.getString(R.string.choose_office)));
	}

	/**
	 * Sends worker to Conn.signup off the main thread; when App.isOnline reports no connection, it
	 * only shows the internet_required message and the form is left as it is.
	 */
	private void register(final Worker worker)
	{
		if (App.isOnline())
		{
			// The anonymous task captures worker; its own fields carry the progress dialog and the
			// result between its callbacks.
			new AsyncTask<Void, Void, Void>()
			{

				// Written in doInBackground and read in onPostExecute; AsyncTask runs
				// onPostExecute only after doInBackground returns, so the value is in place when
				// read, and it stays false unless signup reports success.
				boolean	success		= false;
				ProgressDialog pd;

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// The dialog is not cancelable, so the user stays behind the spinner until
					// onPostExecute dismisses it.
					pd.setCancelable(false);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... params)
				{
					// Conn.signup runs on the background thread; its boolean result picks which
					// dialog is shown below.
					success = Conn.signup(worker);
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					super.onPostExecute(result);
					// Dismissed on both outcomes, before either result dialog is shown.
					pd.dismiss();
					if (success)
					{
						// The success and failure dialogs differ only in their message; both clear
						// the form when OK is pressed, so the entries are emptied after a failed
						// signup as well.
						TwoButtonsDialog d = new TwoButtonsDialog(activity)
						{

							@Override
							public void onPositive()
							{
								clearFields();
							}

							@Override
							public void onNegative()
							{
							}
						}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok)).setMessage(activity.getString(R.string.signup_success));
						d.show();
					} else
					{
						TwoButtonsDialog d = new TwoButtonsDialog(activity)
						{

							@Override
							public void onPositive()
							{
								clearFields();
							}

							@Override
							public void onNegative()
							{}
						}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok)).setMessage(activity.getString(R.string.signup_failed));
						d.show();
					}

				}
			}.execute();
		} else
		{
			TwoButtonsDialog d = new TwoButtonsDialog(activity)
			{

				@Override
				public void onPositive()
				{
				}

				@Override
				public void onNegative()
				{
				}

			}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok)).setMessage(activity.getString(R.string.internet_required));
			d.show();
		}
	}

	/**
	 * Empties every input box and moves both spinners to position 0; the yes/no boxes keep
	 * whatever state they had.
	 */
	private void clearFields()
	{
		etName.setText("");
		etBirthName.setText("");
		etMothersName.setText("");
		etPlaceOfBirth.setText("");
		etTimeOfBirth.setText("");
		etTaxNumber.setText("");
		etTAJ.setText("");
		etStudentCard.setText("");
		etEmail.setText("");
		etMobile.setText("");
		etNationality.setText("");
		etZipAddress.setText("");
		etSettlementAddress.setText("");
		etStreetAddress.setText("");
		etZipTempAddress.setText("");
		etSettlementTempAddress.setText("");
		etStreetTempAddress.setText("");
		etSchoolName.setText("");
		etZipSchool.setText("");
		etSettlementSchool.setText("");
		etStreetSchool.setText("");
		spGender.setSelection(0);
		spOffice.setSelection(0);
	}

	/**
	 * Builds a Worker from the form, or returns null if any required box is empty. Each required
	 * box is tested in turn, down the nesting, and copied into the Worker only when non-empty. The
	 * first empty box sets w to null, every enclosing else does the same, and control falls
	 * through to return null. A box holding only spaces has a length above zero and counts as
	 * filled.
	 */
	private Worker checkFields()
	{
		Worker w = new Worker();
		// For example, with name and mother's name filled and place of birth empty, the Worker
		// receives those two values, w becomes null at the third test, and null is returned.
		w = etName.getText().toString().length() != 0 ? w : null;
		if (w != null)
		{
			w.setName(etName.getText().toString());
			w = etMothersName.getText().toString().length() != 0 ? w : null;
			if (w != null)
			{
				w.setMothersName(etMothersName.getText().toString());
				w = etPlaceOfBirth.getText().toString().length() != 0 ? w : null;
				if (w != null)
				{
					w.setPlaceOfBirth(etPlaceOfBirth.getText().toString());
					w = etTimeOfBirth.getText().toString().length() != 0 ? w : null;
					if (w != null)
					{
						w.setTimeOfBirth(etTimeOfBirth.getText().toString());
						w = etTaxNumber.getText().toString().length() != 0 ? w : null;
						if (w != null)
						{
							w.setTaxNumber(etTaxNumber.getText().toString());
							w = etTAJ.getText().toString().length() != 0 ? w : null;
							if (w != null)
							{
								w.setTajNumber(etTAJ.getText().toString());
								w = etStudentCard.getText().toString().length() != 0 ? w : null;
								if (w != null)
								{
									w.setStudentCardNumber(etStudentCard.getText().toString());
									w = etEmail.getText().toString().length() != 0 ? w : null;
									if (w != null)
									{
										w.setEmail(etEmail.getText().toString());
										w = etMobile.getText().toString().length() != 0 ? w : null;
										if (w != null)
										{
											w.setMobile(etMobile.getText().toString());
											w = etNationality.getText().toString().length() != 0 ? w : null;
											if (w != null)
											{
												w.setNationality(etNationality.getText().toString());
												w = etZipAddress.getText().toString().length() != 0 ? w : null;
												if (w != null)
												{
													w.setZipCode(etZipAddress.getText().toString());
													w = etSettlementAddress.getText().toString().length() != 0 ? w : null;
													if (w != null)
													{
														w.setCity(etSettlementAddress.getText().toString());
														w = etStreetAddress.getText().toString().length() != 0 ? w : null;
														if (w != null)
														{
															w.setStreet(etStreetAddress.getText().toString());
															w = etSchoolName.getText().toString().length() != 0 ? w : null;
															if (w != null)
															{
																w.setSchoolName(etSchoolName.getText().toString());
																w = etZipSchool.getText().toString().length() != 0 ? w : null;
																if (w != null)
																{
																	w.setSchoolZipCode(etZipSchool.getText().toString());
																	w = etSettlementSchool.getText().toString().length() != 0 ? w : null;
																	if (w != null)
																	{
																		w.setSchoolCity(etSettlementSchool.getText().toString());
																		w = etStreetSchool.getText().toString().length() != 0 ? w : null;
																		if (w != null)
																		{
																			w.setSchoolStreet(etStreetSchool.getText().toString());
																			// Reached only when all seventeen required boxes are
																			// filled; the values set from here on are not
																			// tested, so an empty birth name or temporary
																			// address goes through as an empty string.
																			w.setBirthName(etBirthName.getText().toString());
																			// The selected gender item is cast to String, so the
																			// cast requires the gender adapter's items to be
																			// Strings.
																			w.setGender((String) spGender.getSelectedItem());
																			// Each yes box maps to "1" when checked and "0"
																			// otherwise; fillData reads these same codes back.
																			w.setDrivingLicense(cbYesDrivingLicense.isChecked() ? "1" : "0");
																			w.setCar(cbYesHasCar.isChecked() ? "1" : "0");
																			w.setMotor(cbYesHasMotor.isChecked() ? "1" : "0");
																			w.setTempZipCode(etZipTempAddress.getText().toString());
																			w.setTempCity(etSettlementTempAddress.getText().toString());
																			w.setTempStreet(etStreetTempAddress.getText().toString());
																			// Until refresh has installed the office adapter,
																			// the Worker is returned without an office id.
																			if (spOffice.getAdapter() != null)
																			{
																				w.setOfficeId(((Office) spOffice.getAdapter().getItem(spOffice.getSelectedItemPosition())).getId());
																			}
																		} else
																		{
																			w = null;
																		}
																	} else
																	{
																		w = null;
																	}
																} else
																{
																	w = null;
																}
															} else
															{
																w = null;
															}
														} else
														{
															w = null;
														}
													} else
													{
														w = null;
													}
												} else
												{
													w = null;
												}
											} else
											{
												w = null;
											}
										} else
										{
											w = null;
										}
									} else
									{
										w = null;
									}
								} else
								{
									w = null;
								}
							} else
							{
								w = null;
							}
						} else
						{
							w = null;
						}
					} else
					{
						w = null;
					}
				} else
				{
					w = null;
				}
			} else
			{
				w = null;
			}
		} else
		{
			w = null;
		}

		return w;
	}

	/**
	 * Copies a profile into the form, turning null text values into empty strings. The office
	 * spinner must already hold an OfficesSpinnerAdapter, because the cast and the loop below use
	 * it; refresh sets that adapter just before calling this method.
	 */
	private void fillData(Worker worker)
	{
		etName.setText(worker.getName() == null ? "" : worker.getName());
		etBirthName.setText(worker.getBirthName() == null ? "" : worker.getBirthName());
		etMothersName.setText(worker.getMothersName() == null ? "" : worker.getMothersName());
		etPlaceOfBirth.setText(worker.getPlaceOfBirth() == null ? "" : worker.getPlaceOfBirth());
		etTimeOfBirth.setText(worker.getTimeOfBirth() == null ? "" : worker.getTimeOfBirth());
		etTaxNumber.setText(worker.getTaxNumber() == null ? "" : worker.getTaxNumber());
		etTAJ.setText(worker.getTajNumber() == null ? "" : worker.getTajNumber());
		etStudentCard.setText(worker.getStudentCardNumber() == null ? "" : worker.getStudentCardNumber());
		etEmail.setText(worker.getEmail() == null ? "" : worker.getEmail());
		etMobile.setText(worker.getMobile() == null ? "" : worker.getMobile());
		etNationality.setText(worker.getNationality() == null ? "" : worker.getNationality());
		// Gender "1" selects position 1; any other value, null included, selects position 0.
		spGender.setSelection("1".equals(worker.getGender()) ? 1 : 0);
		// Only the exact value "0" selects the no box, and any other value checks yes, matching
		// the "1"/"0" codes that checkFields writes. Both boxes are set explicitly rather than
		// left to the pair listeners.
		if (worker.getDrivingLicense().equals("0"))
		{
			cbNoDrivingLicense.setChecked(true);
			cbYesDrivingLicense.setChecked(false);
		} else
		{
			cbNoDrivingLicense.setChecked(false);
			cbYesDrivingLicense.setChecked(true);
		}
		if (worker.getCar().equals("0"))
		{
			cbNoHasCar.setChecked(true);
			cbYesHasCar.setChecked(false);
		} else
		{
			cbNoHasCar.setChecked(false);
			cbYesHasCar.setChecked(true);
		}
		if (worker.getMotor().equals("0"))
		{
			cbNoHasMotor.setChecked(true);
			cbYesHasMotor.setChecked(false);
		} else
		{
			cbNoHasMotor.setChecked(false);
			cbYesHasMotor.setChecked(true);
		}
		etZipAddress.setText(worker.getZipCode() == null ? "" : worker.getZipCode());
		etSettlementAddress.setText(worker.getCity() == null ? "" : worker.getCity());
		etStreetAddress.setText(worker.getStreet() == null ? "" : worker.getStreet());
		etZipTempAddress.setText(worker.getTempZipCode() == null ? "" : worker.getTempZipCode());
		etSettlementTempAddress.setText(worker.getTempCity() == null ? "" : worker.getTempCity());
		etStreetTempAddress.setText(worker.getTempStreet() == null ? "" : worker.getTempStreet());
		etSchoolName.setText(worker.getSchoolName() == null ? "" : worker.getSchoolName());
		etZipSchool.setText(worker.getSchoolZipCode() == null ? "" : worker.getSchoolZipCode());
		etSettlementSchool.setText(worker.getSchoolCity() == null ? "" : worker.getSchoolCity());
		etStreetSchool.setText(worker.getSchoolStreet() == null ? "" : worker.getSchoolStreet());

		OfficesSpinnerAdapter adapter = (OfficesSpinnerAdapter) spOffice.getAdapter();
		String officeId = worker.getOfficeId();
		// Scans the adapter in order and selects the first office whose id equals the worker's
		// office id.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			Office o = adapter.getItem(i);
			// A worker with no office id, or with no matching id, keeps the current selection.
			if (officeId != null && officeId.equals(o.getId()))
			{
				spOffice.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Loads the office list and the stored user's profile only when App.isOnline is true and Prefs
	 * holds a user id; otherwise it does nothing and the form stays as it is.
	 */
	@Override
	public void refresh()
	{
		final String userId = Prefs.getUserId(activity);
		if (App.isOnline() && userId != null)
		{
			new AsyncTask<Void, Void, Void>()
			{

				ArrayList<Office>	offices;
				Worker				worker;
				ProgressDialog		pd;

				@Override
				protected void onPreExecute()
				{
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(false);
					pd.show();
				};

				@Override
				protected Void doInBackground(Void... params)
				{
					// Both requests run one after the other on the background thread; their
					// results are kept in the task's fields for onPostExecute.
					offices = Conn.getOffices();
					worker = Conn.getProfileData(userId);
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					pd.dismiss();
					// The form is updated only when both requests returned data; if either is
					// null, the progress dialog still closes but the form and office spinner stay
					// unchanged. The adapter is set before fillData because fillData casts and
					// scans it.
					if (offices != null && worker != null)
					{
						spOffice.setAdapter(new OfficesSpinnerAdapter(activity, offices));
						fillData(worker);
					}
				}

			}.execute();

		}
	}
}
