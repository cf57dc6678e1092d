/*
 * Item-click listener for the register form's title list. It maps the clicked position to a title
 * string and stores it on RegisterViewModel.registerCheckingRequest.
 */
package app.fragment.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.viewmodel.RegisterViewModel;


import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment;

public final class TitleSpinnerListener implements AdapterView.OnItemClickListener
{
    public final RegisterFragment fragment;

    public TitleSpinnerListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j)
    {
        RegisterFragment registerFragment = this.fragment;
        registerFragment.getViewModel();
        String item = "";
        // Mapping is by position only: 0 gives "Mr", 1 "Miss", 2 "Mrs", and any other position an
        // empty title. The list's items must therefore stay in that order.
        switch (i) {
            case 0:
                item = "Mr";
                break;
            case 1:
                item = "Miss";
                break;
            case 2:
                item = "Mrs";
                break;
            default:
                item = "";
                break;
        }
        // registerCheckingRequest is reached through the class, so the title goes to that single
        // request object and not to the fragment's view model instance.
        RegisterViewModel.registerCheckingRequest.setTitle(item);
    }
}
