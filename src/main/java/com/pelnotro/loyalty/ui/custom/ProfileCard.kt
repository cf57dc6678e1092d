/*
 * A custom RelativeLayout that renders a profile card by inflating a layout resource and adding it
 * as its only child. It then checks that each required child view exists and binds the layout to a
 * generated binding. Click listeners are attached to the avatar, texts, VIP background and both
 * buttons, and the VIP background's frame animation starts. setCenterTitle later replaces the
 * username text shown on the card.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings

import com.pelnotro.loyalty.R

import l4.LoginRegisterClickListener
import l4.MemberPrivilegeClickListener
import l4.ProfileTextClickListener
import l4.VipBackgroundClickListener

import com.pelnotro.loyalty.databinding.ViewProfileCardBinding


/**
 * The (Context, AttributeSet) constructor is the one LayoutInflater calls when this card is
 * declared in XML; the default style attribute is fixed at 0.
 */
class ProfileCard(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }
    /**
     * Assigned once in init; it wraps the inflated child layout, not this RelativeLayout itself.
     */
    var binding: ViewProfileCardBinding

    init {
        // Inflating with attachToRoot false returns the layout's own root, which is kept for the
        // binding below and then added explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.view_profile_card, this, false)
        addView(view)

        // Each lookup searches only inside the inflated view; a missing ID throws at once, naming
        // the resource, so construction fails before any listener is attached.
        val btnLoginRegister: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.btn_login_register)
            ?: throw missingView(view, R.id.btn_login_register)
        val btnMemberPrivilege: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.btn_member_privilege)
            ?: throw missingView(view, R.id.btn_member_privilege)

        val clPrelogin: ConstraintLayout =
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_pre_login)
            ?: throw missingView(view, R.id.cl_pre_login)

        val clProfileCard: ConstraintLayout =
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_profile_card)
            ?: throw missingView(view, R.id.cl_profile_card)

        val ivProfile:ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_profile)
            ?: throw missingView(view, R.id.iv_profile)

        val ivVipProfileBg : LinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.iv_vip_bg)
            ?: throw missingView(view, R.id.iv_vip_bg)

        val ivProfileBg :ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_vip_bg_bg)
            ?: throw missingView(view, R.id.iv_vip_bg_bg)
        val ivQr:ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_vip_qr)
            ?: throw missingView(view, R.id.iv_vip_qr)

        // The layout's top-level element must be a RelativeLayout, or this cast throws.
        val root: RelativeLayout =
        view as RelativeLayout

        val tvPoints: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_username)
            ?: throw missingView(view, R.id.tv_username)
        val tvWelcomeMsg: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_welcomeMsg)
            ?: throw missingView(view, R.id.tv_welcomeMsg)


        // Gives typed access to the same children, which all later code reads through binding.
        binding = ViewProfileCardBinding.bind(root)

        // One listener instance is shared by the avatar and both text views
        val profileTextClickListener = ProfileTextClickListener(context)
        binding.ivProfile.setOnClickListener(profileTextClickListener)
        binding.tvUsername.setOnClickListener(profileTextClickListener)
        binding.tvWelcomeMsg.setOnClickListener(profileTextClickListener)

        binding.ivVipBg.setOnClickListener(VipBackgroundClickListener(context))

        binding.btnLoginRegister.setOnClickListener(LoginRegisterClickListener(context))
        binding.btnMemberPrivilege.setOnClickListener(MemberPrivilegeClickListener(context))

        // The cast requires the background of iv_vip_bg to be an AnimationDrawable; any other
        // drawable, or none, throws here.
        val frameAnimation = binding.ivVipBg.background as AnimationDrawable
        // Frames cut in instantly (0 ms) and the outgoing frame fades over 300 ms.
        frameAnimation.setEnterFadeDuration(0)
        frameAnimation.setExitFadeDuration(300)
        frameAnimation.start()
    }

    // Builds the exception reported when a required child view is absent from the layout
    private fun missingView(view: View, id: Int): NullPointerException {
        // getResourceName returns the full "package:type/entry" name, so the message points to the
        // exact layout ID.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: ".plus(resourceName))
    }


    /**
     * Writes to tv_username; a null title leaves the TextView showing no text.
     */
    fun setCenterTitle(title: String?) {


        val tvPoints = binding.tvUsername

        tvPoints.text = title

        // Asks for a new layout pass so the card re-measures around text of a different length.
        tvPoints.requestLayout()
    }



}
