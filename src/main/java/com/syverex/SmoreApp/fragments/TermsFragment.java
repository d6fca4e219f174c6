/*
 * Shows a two-page terms acceptance flow for an app user, picking the page from the presenter's
 * page number. newInstance builds the TermsPresenter and sets its page, and onCreateView then
 * inflates one of two layouts from that number. On the first page the accept button pushes a fresh
 * TermsFragment for page 2 onto the FlowStack with the same user model. On page 2 acceptance is
 * handed to the presenter.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.TermsPresenter;

public class TermsFragment extends SmoreFragment
{
	/**
	 * Set in newInstance; onCreateView reads its page and model, so the fragment has to be built
	 * through that factory.
	 */
	@State
	TermsPresenter mPresenter;

	private View mView;

	public static TermsFragment newInstance (AppUser appUser, int page)
	{
		TermsFragment fragment = new TermsFragment();

		fragment.mPresenter = new TermsPresenter(appUser, fragment);
		fragment.mPresenter.setPage(page);

		return(fragment);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		// Only page 2 gets the short layout; any other number, such as 1 or 0, falls through to
		// the first page.
		if (mPresenter.getPage() == 2)
		{
			// Each title and text takes the app name as its format argument.
			mView = inflater.inflate(R.layout.fragment_terms2, container, false);
			((TextView) mView.findViewById(R.id.fragment_terms2_title))
				.setText(getStringSafely(R.string.terms_2_title, getStringSafely(R.string.app_name)));

			HtmlHelper.addLink(mView, R.id.fragment_terms2_terms, "Terms and Conditions of Service",
				Smore.getInstance().getSettings().getTermsAndConditionsUrl());
			HtmlHelper.addLink(mView, R.id.fragment_terms2_privacy, "Privacy Policy",
				Smore.getInstance().getSettings().getPrivacyPolicyUrl());

			mView.findViewById(R.id.fragment_terms2_accept).setOnClickListener(view -> mPresenter.accept());
		}
		else
		{
			mView = inflater.inflate(R.layout.fragment_terms, container, false);
			((TextView) mView.findViewById(R.id.fragment_terms_title))
				.setText(getStringSafely(R.string.terms_title, getStringSafely(R.string.app_name)));
			((TextView) mView.findViewById(R.id.fragment_terms_description))
				.setText(getStringSafely(R.string.terms_description, getStringSafely(R.string.app_name)));
			((TextView) mView.findViewById(R.id.fragment_terms_incentive))
				.setText(getStringSafely(R.string.terms_incentive, getStringSafely(R.string.app_name)));
			((TextView) mView.findViewById(R.id.fragment_terms_personal))
				.setText(getStringSafely(R.string.terms_personal, getStringSafely(R.string.app_name)));
			((TextView) mView.findViewById(R.id.fragment_terms_cookies))
				.setText(getStringSafely(R.string.terms_cookies, getStringSafely(R.string.app_name)));

			// Links are added after the texts above are set, since a later setText on the same
			// view would replace its content; the incentive and personal texts both link to the
			// privacy policy.
			HtmlHelper.addLink(mView, R.id.fragment_terms_personal, "Privacy Policy",
				Smore.getInstance().getSettings().getPrivacyPolicyUrl());
			HtmlHelper.addLink(mView, R.id.fragment_terms_incentive, "Privacy Policy",
				Smore.getInstance().getSettings().getPrivacyPolicyUrl());
			HtmlHelper.addLink(mView, R.id.fragment_terms_cookies, "Cookie Policy",
				Smore.getInstance().getSettings().getCookiePolicyUrl());

			// Pushes a new fragment for page 2, with its own presenter built on the same user
			// model, rather than redrawing this one.
			mView.findViewById(R.id.fragment_terms_accept)
				.setOnClickListener(view -> FlowStack.goTo(TermsFragment.newInstance((AppUser) mPresenter.getModel(), 2)));
		}

		return(mView);
	}
}
