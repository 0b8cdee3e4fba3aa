/*
 * Builds the profile form page: it inflates the profile layout into a new LinearLayout, binds
 * every label, text field, the gender spinner, the two checkboxes and the two buttons, then fills
 * the labels from string resources parsed as HTML. The constructor must create layout before
 * initUI runs, because every lookup goes through it, and initUI calls formatTexts last because
 * that method needs the labels already bound. The two checkboxes form a pair in which checking one
 * unchecks the other, with the "no" box checked at start.
 */
package hu.jalmetra.pannonwork.page;

import android.content.res.Resources;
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
import hu.jalmetra.pannonwork.custom.MyCheckBox;

public class ProfilePage extends Page {


    /**
     * Labels for the form rows; their text is set in formatTexts from resources rather than taken
     * as laid out.
     */
    private TextView
            tv1,
            tvName,
            tvMothersName,
            tvPlaceOfBirth,
            tvTimeOfBirth,
            tvTaxNumber,
            tvTAJ,
            tvStudentCard,
            tvEmail,
            tvMobile,
            tvNationality,
            tvGender;

    /**
     * Input fields; etBirthName has no matching label among the TextView fields above.
     */
    private EditText
            etName,
            etBirthName,
            etMothersName,
            etPlaceOfBirth,
            etTimeOfBirth,
            etTaxNumber,
            etTAJ,
            etStudentCard,
            etEmail,
            etMobile,
            etNationality;

    private Spinner spGender;
    /**
     * Two boxes kept mutually exclusive by the listeners attached in initUI.
     */
    private MyCheckBox cbNo, cbYes;
    private Button btSave, btCancel;

    public ProfilePage(MainActivity activity) {
        super(activity);

        // A fresh LinearLayout is the parent the XML is inflated into; passing a parent attaches
        // the inflated views to it, which is where initUI later finds them.
        layout = new LinearLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.page_profile, layout);

        initUI();
    }

    private void initUI() {
        // Each lookup is cast to the type declared for its field, so a layout view of another type
        // under the same id would throw ClassCastException here.
        tv1 = (TextView) layout.findViewById(R.id.tv1);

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

        spGender = (Spinner) layout.findViewById(R.id.sp_gender);

        cbNo = (MyCheckBox) layout.findViewById(R.id.cb_no);
        cbYes = (MyCheckBox) layout.findViewById(R.id.cB_yes);

        btSave = (Button) layout.findViewById(R.id.bt_save);
        btCancel = (Button) layout.findViewById(R.id.bt_cancel);

        // The spinner's choices come from GenderAdapter, built with the activity.
        spGender.setAdapter(new GenderAdapter(activity));

        // Both boxes get the same pair of images, the first named for the checked state and the
        // second for unchecked.
        cbNo.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
        cbYes.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
        // Starting with the "no" box checked gives the pair a default choice before the user
        // touches it.
        cbNo.setChecked(true);

        cbNo.setListener(new MyCheckBox.MyCheckListener() {
            @Override
            public void onChecked(View view, boolean checked) {
                // Only a check reacts here; unchecking this box leaves the other as it is, so
                // these listeners never turn a box on.
                if (checked == true) {
                    cbYes.setChecked(false);
                }
            }
        });

        cbYes.setListener(new MyCheckBox.MyCheckListener() {
            @Override
            public void onChecked(View view, boolean checked) {
                // Mirror of the "no" box listener, so whichever box is checked last stays the only
                // checked one.
                if (checked == true) {
                    cbNo.setChecked(false);
                }
            }
        });

        formatTexts();
    }

    private void formatTexts() {
        // Html.fromHtml interprets tags inside each string, so markup in the resources is rendered
        // as styled text instead of being shown literally.
        Resources r = activity.getResources();

        tv1.setText(Html.fromHtml(r.getString(R.string.need_to_fill)));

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
    }

    /**
     * Nothing is reloaded here, so the fields keep their current contents.
     */
    @Override
    public void refresh() {

    }
}
