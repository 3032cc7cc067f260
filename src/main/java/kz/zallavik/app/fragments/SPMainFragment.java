/*
 * Shows the service-provider account screen: balance, account number, company photo and four
 * action rows. onCreateView inflates the layout. onViewCreated sets up the rows and, when both a
 * stored user and the injected repository are present, requests that user's company and fills the
 * screen from the reply. The request's subscription is the state shared with onDestroyView, which
 * cancels it. The arrow triggers the activity back press, and the activity back press opens the
 * map.
 */
package kz.zallavik.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.utils.PreferencesUtils;

import rx.Subscription;

public class SPMainFragment extends BaseFragment {

    /**
     * Set by Dagger's members injection; when it is null, onViewCreated skips the company request.
     */
    @Inject MainRepository mainRepository;

    @Bind(R.id.viewBalance) TextView viewBalance;
    @Bind(R.id.viewAccountNumber) TextView viewAccountNumber;
    @Bind(R.id.viewCompanyPhoto) ImageView viewCompanyPhoto;
    @Bind(R.id.viewManagement) LinearLayout viewManagement;
    @Bind(R.id.viewAdvertisment) LinearLayout viewAdvertisment;
    @Bind(R.id.viewPayForAccount) LinearLayout viewPayForAccount;
    @Bind(R.id.viewHelp) LinearLayout viewHelp;
    @Bind(R.id.viewFragmentTitle) TextView viewFragmentTitle;
    @Bind(R.id.viewLeftArrowView) ImageView viewLeftArrowView;

    /**
     * The company request of onViewCreated, unsubscribed when the view goes.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sp_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound view fields must already hold views when this runs, or every call on them
        // below fails.
        viewFragmentTitle.setText(R.string.service_provider);
        viewLeftArrowView.setOnClickListener(v -> {back();});
        // Each row holds a child with the same button id, so the lookup is scoped to that row's
        // container to reach its own button.
        final Button management = (Button)viewManagement.findViewById(R.id.button);
        final Button advertisment = (Button)viewAdvertisment.findViewById(R.id.button);
        final Button payment = (Button)viewPayForAccount.findViewById(R.id.button);
        final Button help = (Button)viewHelp.findViewById(R.id.button);

        // Puts the icon on the left and the clear drawable on the right; zero for top and bottom
        // means no drawable there.
        management.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_setting_wh_ol_48, 0, R.drawable.clear, 0);
        management.setText(R.string.account_management);

        advertisment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rocket_wh_ol_48, 0, R.drawable.clear, 0);
        advertisment.setText(R.string.account_advertisment);

        payment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clutch_wh_ol_48, 0, R.drawable.clear, 0);
        payment.setText(R.string.account_payment);
        payment.setOnClickListener((v)-> getMainActivity().showStatic(ProjectSettings.URL_BALANCE));

        help.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_wh_ol_48, 0, R.drawable.clear, 0);
        help.setText(R.string.account_help);
        help.setOnClickListener((v)-> getMainActivity().showStatic(ProjectSettings.URL_HELP));

        try {
            final UserDTO user = PreferencesUtils.getUser(getContext());

            // With no stored user or no repository, no request is made, subscription stays null,
            // and the management and advertisement rows never get click handlers.
            if (mainRepository != null && user != null)
            subscription = mainRepository.companyById(user.getServiceId(), null, null).subscribe(response->{
                if (response != null) {
                    CompanyDTO company = response.getData();
                    viewBalance.setText(company.getBalance());
                    // An account that is null or empty shows the R.string.no text instead.
                    viewAccountNumber.setText(company.getAccount() != null && !company.getAccount().isEmpty() ? company.getAccount() : getString(R.string.no));
                    // The progress animation shows while the avatar loads, and the profile image
                    // replaces it if loading fails; a loaded image then passes through
                    // CircleTransform.
                    Picasso.with(getContext()).load(company.getAvatar())
                            .placeholder(R.drawable.progress_animation)
                            .error(R.drawable.profile_photo)
                            .transform(new CircleTransform(2, Color.GRAY))
                            .into(viewCompanyPhoto);
                }
                // The dialog is dismissed on every outcome: here after any reply, in the error
                // handler, and in the catch below.
                dissmissDialog();
                // These two rows become clickable only once a reply arrives, so taps before then
                // do nothing.
                management.setOnClickListener((v)-> getMainActivity().showCompanyDetails(response.getData(), ServiceProviderFragment.ORIGIN_SP_PROFILE));
                advertisment.setOnClickListener((v)-> getMainActivity().showAdvertismentPlans());
            }, (Throwable throwable)->{
                CarBoxApp.exception(throwable);
                dissmissDialog();
            });
        } catch (Exception e) {
            CarBoxApp.exception(e);
            dissmissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Null when no request was started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void back() {
        getMainActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException { getMainActivity().showMap(); }
}
