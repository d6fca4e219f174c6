/*
 * Shows shop offers in a RecyclerView while a ShopOffersPresenter, created in newInstance with a
 * null first argument and this fragment, loads them. onCreateView wires the views and adapter,
 * then asks the presenter for offers. setOffers takes a Resource and switches between list,
 * spinner and error snackbar according to its subtype. The adapter reports offer clicks and views
 * back to this fragment, which forwards each one, with its position, to the presenter.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevio.livedata.Resource;
import com.valnevio.livedata.offers.Offer;
import com.valnevio.livedata.offers.OffersData;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.adapters.OffersAdapter;
import com.syverex.SmoreApp.adapters.OffersItemClickListener;
import com.syverex.SmoreApp.adapters.OffersItemViewedListener;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.ViewHelpers;
import com.syverex.SmoreApp.presenter.ShopOffersPresenter;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopOffersFragment extends SmoreFragment implements OffersItemClickListener, OffersItemViewedListener {

    private RecyclerView offersRecyclerView;
    private ProgressBar offersLoading;
    private OffersAdapter adapter;

    public static ShopOffersFragment newInstance() {
        ShopOffersFragment fragment = new ShopOffersFragment();
        fragment.shopOffersPresenter = new ShopOffersPresenter(null, fragment);
        return fragment;
    }

    @State
    private ShopOffersPresenter shopOffersPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView =  inflater.inflate(R.layout.fragment_shop_offers, container, false);
        setTitle(getString(R.string.shop_now));
        // ViewHelpers.findViewById returns an untyped view, hence the casts.
        offersRecyclerView = (RecyclerView) ViewHelpers.findViewById(getContext(), fragmentView, R.id.offers_recycler_view);
        offersLoading = (ProgressBar) ViewHelpers.findViewById(getContext(), fragmentView, R.id.offers_loading);
        // The fragment serves as both the click listener and the viewed listener for the adapter.
        adapter = new OffersAdapter(this, this);
        offersRecyclerView.setAdapter(adapter);
        // Called after the adapter and views are assigned, so a setOffers call that arrives at
        // once finds them ready.
        shopOffersPresenter.getShopOffers();
        return fragmentView;
    }

    public void setOffers(Resource<OffersData> offersResource) {
        OffersData offersData = offersResource.getData();
        // Null data or a null offers list becomes an empty list, e.g. a Success with no data shows
        // an empty list.
        List<Offer> offers = offersData == null ?
                Collections.emptyList() :
                offersData.getOffers() == null ?
                        Collections.emptyList() : offersData.getOffers();
        // Loading hides the list behind the spinner; Error hides both and shows a snackbar built
        // from the throwable; any other Resource subtype changes nothing.
        if (offersResource instanceof Resource.Success) {
            adapter.setOffers(offers);
            offersLoading.setVisibility(View.GONE);
            offersRecyclerView.setVisibility(View.VISIBLE);
        } else if (offersResource instanceof Resource.Loading) {
            adapter.setOffers(offers);
            offersLoading.setVisibility(View.VISIBLE);
            offersRecyclerView.setVisibility(View.GONE);
        } else if (offersResource instanceof Resource.Error) {
            adapter.setOffers(offers);
            offersLoading.setVisibility(View.GONE);
            offersRecyclerView.setVisibility(View.GONE);

            Throwable offersError = ((Resource.Error) offersResource).getError();
            CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(offersError));
        }
    }

    @Override
    public void shopOfferClicked(@NotNull Offer offer, int position) {
        // Click handling, position included, is left to the presenter.
        shopOffersPresenter.processShopOffer(offer, position);
    }

    @Override
    public void shopOfferViewed(@NotNull Offer offer, int position) {
        // View tracking for each offer is forwarded to the presenter unchanged.
        shopOffersPresenter.onShopOfferViewed(offer, position);
    }

}
