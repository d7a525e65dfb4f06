/*
 * Builds and shows one of several modal dialogs, chosen by an integer kind that is fixed at
 * construction. Kinds 0 to 7 come through the DialogData constructor. For them, onCreate inflates
 * a layout, checks each required view by id and stores a binding, then copies the cancelable flag,
 * title, message and image from the data and attaches click listeners. Kinds 8, 9 and every other
 * value come through the MainActivityAction constructor, which builds a permission-layout binding
 * at once. For those kinds, onCreate only shows it full screen with dismiss, show and click
 * listeners. Each onCreate branch casts data and binding to what its constructor stored, so kind
 * and constructor must match.
 */
package app.dialog2

import app.altitude.MainActivityAction
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.callbacks.DialogDismissListener
import app.callbacks.DialogShowListener
import app.callbacks.DispatchLambda
import com.bumptech.glide.Glide
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import android.view.View
import com.google.android.material.button.MaterialButton
import dialogviews.ImageBinding
import dialogviews.TwoButtonBinding
import model.DialogData
import binding.BindingHolder
import app.ui.binding.ButtonDialogBinding
import app.ui.binding.CardBinding
import app.ui.binding.ListItemBinding

/**
 * Each instance serves one kind for its whole life: kind, owner and data are set once in a
 * constructor and never change. The binding starts null for the DialogData constructor and is
 * filled in by onCreate.
 */
class OptionDialog : Dialog {

    // selects which dialog layout and behaviour is used
    val kind: Int
    // the activity or the action handler that opened the dialog
    val owner: Any
    // dialog data, or the layout inflater for the full-screen dialogs
    val data: Any
    // view binding instance
    @JvmField
    var binding: BindingHolder? = null

    /**
     * Used for kinds 0 to 7. The dialog takes the AdLoadingDialog theme, and binding stays null
     * until onCreate assigns it. Passing kind 8, 9 or any value outside 0 to 7 here makes onCreate
     * cast a null binding to CardBinding and throw.
     */
    constructor(mode: Int, activity: Activity, dialogData: DialogData) : super(activity, R.style.AdLoadingDialog) {
        kind = mode
        owner = activity
        data = dialogData
    }

    /**
     * For the full-screen kinds. The binding is built here because onCreate for kinds 8, 9 and
     * others only casts and shows it. Data holds the inflater, so
     * these kinds never read DialogData.
     */
    constructor(activity: Activity, owner: MainActivityAction, kind: Int) : super(activity) {
        this.kind = kind
        this.owner = owner
        // context is the dialog's own context, which is available once super(activity) has run;
        // the inflater taken from it is both stored in data and used below.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.data = inflater
        // Kinds 9 and 10 each get their own layout, and every other kind shares one.
        val layoutId = when (kind) {
            9 -> R.layout.dialog_permission_location
            10 -> R.layout.dialog_permission_notification
            else -> R.layout.dialog_permission_camera
        }
        // Passed to CardBinding as its last argument: kind 9 gives 1, kind 10 gives 2, anything
        // else gives 0.
        val variant = when (kind) {
            9 -> 1
            10 -> 2
            else -> 0
        }
        // Inflated with no parent, so the root stays unattached until onCreate hands it to
        // setContentView.
        val root = inflater.inflate(layoutId, null, false)
        // missingId always holds the id looked up last, so the thrown message names exactly the
        // view that was absent. For example, if btnAllow is found but tvPermissionDesc is not, the
        // message carries the resource name of tvPermissionDesc.
        var missingId = R.id.btnAllow
        // The six views are checked strictly in this order, and the first absent one stops
        // construction with a NullPointerException, so a partially built binding is never stored.
        val allowButton = ViewBindings.findChildViewById<View>(root, missingId)
        if (allowButton != null) {
            missingId = R.id.tvPermissionDesc
            val descText = ViewBindings.findChildViewById<View>(root, missingId)
            if (descText != null) {
                missingId = R.id.btnPermissionClose
                val closeButton = ViewBindings.findChildViewById<View>(root, missingId)
                if (closeButton != null) {
                    missingId = R.id.tvPermissionTitle
                    val titleText = ViewBindings.findChildViewById<View>(root, missingId)
                    if (titleText != null) {
                        missingId = R.id.viewPermissionTop
                        val topView = ViewBindings.findChildViewById<View>(root, missingId)
                        if (topView != null) {
                            missingId = R.id.viewPermissionBottom
                            val bottomView = ViewBindings.findChildViewById<View>(root, missingId)
                            if (bottomView != null) {
                                // Reached only when all six lookups succeed. The casts require a
                                // ConstraintLayout root and TextViews for the allow button,
                                // description and title; a view of another type throws
                                // ClassCastException instead. closeButton, topView and bottomView
                                // pass as plain View.
                                binding = CardBinding(root as ConstraintLayout, allowButton as TextView, descText as TextView, closeButton, titleText as TextView, topView, bottomView, variant)
                            } else {
                                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
        }
    }

    /**
     * The framework calls this before the dialog first shows its content, and it dispatches on
     * kind. Every branch calls super.onCreate first. Branches 0 to 7 build the binding from a
     * freshly inflated layout before setContentView and only then read DialogData, so a missing
     * view fails before any content is set. Branches 8, 9 and else use the binding the
     * MainActivityAction constructor left behind.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when (kind) {
            1 -> {
                super.onCreate(savedInstanceState)
                // Kind 1: a text layout with one click target. Each lookup throws a
                // NullPointerException naming the missing id's resource name, the same pattern
                // every branch below uses.
                val root = layoutInflater.inflate(R.layout.dialog_update_text, null, false)
                val actionButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                // The last argument here is 2. This binding exposes the views as imageView,
                // tvSubTitle and container, and the lines below use those names as they stand.
                binding = ListItemBinding(root as ConstraintLayout, actionButton, descText, titleText, 2)
                setContentView(root)
                val dialogData = data as DialogData
                // Cancelable comes from the data, so a back press dismisses the dialog only when
                // the data allows it.
                setCancelable(dialogData.cancelable)
                setupWindow()
                val listItemBinding = binding as ListItemBinding
                // Title and message replace the layout's text only when non-empty, so an empty
                // string keeps whatever text the layout defines. The member named imageView is
                // cast to TextView to receive the title.
                if (dialogData.title.isNotEmpty()) (listItemBinding.imageView as TextView).text = dialogData.title
                if (dialogData.message.isNotEmpty()) listItemBinding.tvSubTitle.text = dialogData.message
                // The whole container gets ButtonClickListener with code 1. Codes 0 and 1 are the
                // only ones this class ever passes to ButtonClickListener.
                listItemBinding.container.setOnClickListener(ButtonClickListener(this, 1))
            }
            2 -> {
                super.onCreate(savedInstanceState)
                // Kind 2: an image layout whose action view is looked up as a MaterialButton; the
                // binding's last argument is 0.
                val root = layoutInflater.inflate(R.layout.dialog_update_image, null, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.dialogImage)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.dialogImage)}")
                val materialButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = ImageBinding(root as ConstraintLayout, imageView, materialButton, descText, titleText, 0)
                setContentView(root)
                val dialogData = data as DialogData
                setCancelable(dialogData.cancelable)
                setupWindow()
                val imageBinding = binding as ImageBinding
                if (dialogData.title.isNotEmpty()) imageBinding.titleText.text = dialogData.title
                if (dialogData.message.isNotEmpty()) imageBinding.descText.text = dialogData.message
                // clipToOutline makes the image keep to the view's outline. Glide loads
                // dialogData.image and scales it with centerCrop to fill the view, cropping any
                // overflow.
                imageBinding.imageView.apply {
                    clipToOutline = true
                    Glide.with(this).load(dialogData.image).centerCrop().into(this)
                }
                imageBinding.actionButton.setOnClickListener(ButtonClickListener(this, 1))
            }
            3 -> {
                super.onCreate(savedInstanceState)
                try {
                    // Kind 3 fills in the same fields as kind 2, but takes its views from
                    // ImageBinding.inflate instead of looking each id up here.
                    val imageBinding = ImageBinding.inflate(layoutInflater)
                    binding = imageBinding
                    setContentView(imageBinding.root)
                    val dialogData = data as DialogData
                    setCancelable(dialogData.cancelable)
                    setupWindow()
                    val ib = binding as ImageBinding
                    val imageView = ib.imageView
                    if (dialogData.title.isNotEmpty()) ib.titleText.text = dialogData.title
                    if (dialogData.message.isNotEmpty()) ib.descText.text = dialogData.message
                    imageView.apply {
                        clipToOutline = true
                        Glide.with(this).load(dialogData.image).centerCrop().into(this)
                    }
                    (binding as ImageBinding).actionButton.setOnClickListener(ButtonClickListener(this, 1))
                } catch (e: Exception) {
                }
            }
            4 -> {
                super.onCreate(savedInstanceState)
                // Kind 4: two buttons and an icon view, with 1 as the binding's last argument.
                // Unlike kind 0, no image is loaded, so the icon keeps whatever the layout sets.
                val root = layoutInflater.inflate(R.layout.dialog_update_two_button_icon, null, false)
                val laterButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnLaterIcon)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnLaterIcon)}")
                val actionButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.ivDialogIcon)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivDialogIcon)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = TwoButtonBinding(root as ConstraintLayout, laterButton, actionButton, imageView, descText, titleText, 1)
                setContentView(root)
                val dialogData = data as DialogData
                setCancelable(dialogData.cancelable)
                setupWindow()
                val twoButtonBinding = binding as TwoButtonBinding
                if (dialogData.title.isNotEmpty()) twoButtonBinding.titleText.text = dialogData.title
                if (dialogData.message.isNotEmpty()) twoButtonBinding.descText.text = dialogData.message
                // firstButton gets code 0 and actionButton code 1.
                twoButtonBinding.firstButton.setOnClickListener(ButtonClickListener(this, 0))
                twoButtonBinding.actionButton.setOnClickListener(ButtonClickListener(this, 1))
            }
            5 -> {
                super.onCreate(savedInstanceState)
                // Kind 5: two buttons plus the cbDontAskAgain checkbox; the binding's last
                // argument is 4.
                val root = layoutInflater.inflate(R.layout.dialog_update_check, null, false)
                val laterButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnLater)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnLater)}")
                val actionButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val checkBox = ViewBindings.findChildViewById<CheckBox>(root, R.id.cbDontAskAgain)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cbDontAskAgain)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = ButtonDialogBinding(root as ConstraintLayout, laterButton, actionButton, checkBox, descText, titleText, 4)
                setContentView(root)
                val dialogData = data as DialogData
                setCancelable(dialogData.cancelable)
                setupWindow()
                val buttonDialogBinding = binding as ButtonDialogBinding
                // This binding exposes its views by ordinal names; fifthView and fourthView are
                // cast to TextView to take the title and the message.
                if (dialogData.title.isNotEmpty()) (buttonDialogBinding.fifthView as TextView).text = dialogData.title
                if (dialogData.message.isNotEmpty()) (buttonDialogBinding.fourthView as TextView).text = dialogData.message
                // Both buttons use CheckBoxClickListener with codes 0 and 1, instead of
                // ButtonClickListener.
                buttonDialogBinding.firstView.setOnClickListener(CheckBoxClickListener(this, 0))
                buttonDialogBinding.secondView.setOnClickListener(CheckBoxClickListener(this, 1))
            }
            6 -> {
                super.onCreate(savedInstanceState)
                // Kind 6: a card layout built with the six-argument CardBinding constructor, not
                // the eight-argument one used for the permission kinds.
                val root = layoutInflater.inflate(R.layout.dialog_update_card, null, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.dialogImage)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.dialogImage)}")
                val materialButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                // only checked for presence, not kept in the binding
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clUpdateCard)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.clUpdateCard)}")
                val pageImage = ViewBindings.findChildViewById<ImageView>(root, R.id.pageImage)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pageImage)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = CardBinding(root as ConstraintLayout, imageView, materialButton, pageImage, descText, titleText)
                setContentView(root)
                val dialogData = data as DialogData
                setCancelable(dialogData.cancelable)
                setupWindow()
                // owner is an Activity here because the DialogData constructor stores the
                // activity; its resources drive the night mode check below.
                val context = owner as Activity
                val updateDialog = DispatchLambda(this, 4)
                // API 30 and above read isNightModeActive directly. Older versions mask uiMode
                // with UI_MODE_NIGHT_MASK: for uiMode 0x21 (normal type, night yes) the mask
                // leaves 0x20, which equals UI_MODE_NIGHT_YES, giving true. If resources or
                // configuration are null, the fallback UI_MODE_TYPE_UNDEFINED is 0 and gives
                // false; the newer branch also falls back to false.
                val isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.resources?.configuration?.isNightModeActive ?: false
                } else {
                    ((context.resources?.configuration?.uiMode ?: Configuration.UI_MODE_TYPE_UNDEFINED) and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }
                // The night mode flag goes to the DispatchLambda built from this dialog and 4,
                // before the title, message and image are set.
                updateDialog.invoke(isNightMode)
                val cardBinding = binding as CardBinding
                if (dialogData.title.isNotEmpty()) cardBinding.tvAppName.text = dialogData.title
                // The title goes into tvAppName and the message into translateBtn, names used as
                // they stand; empty values keep the layout's text.
                if (dialogData.message.isNotEmpty()) cardBinding.translateBtn.text = dialogData.message
                (cardBinding.imgLogo as ImageView).apply {
                    clipToOutline = true
                    Glide.with(this).load(dialogData.image).centerCrop().into(this)
                }
                // Only rewardAds gets a listener in this kind, with code 1.
                cardBinding.rewardAds.setOnClickListener(ButtonClickListener(this, 1))
            }
            7 -> {
                super.onCreate(savedInstanceState)
                // Kind 7: an image layout with the extra tvDialogLater view; the binding's last
                // argument is 5, and the views are read back through ordinal names.
                val root = layoutInflater.inflate(R.layout.dialog_update_image_later, null, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.dialogImage)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.dialogImage)}")
                val materialButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val laterButton = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogLater)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogLater)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = ButtonDialogBinding(root as ConstraintLayout, imageView, materialButton, descText, laterButton, titleText, 5)
                setContentView(root)
                val dialogData = data as DialogData
                setCancelable(dialogData.cancelable)
                setupWindow()
                val buttonDialogBinding = binding as ButtonDialogBinding
                if (dialogData.title.isNotEmpty()) (buttonDialogBinding.fifthView as TextView).text = dialogData.title
                if (dialogData.message.isNotEmpty()) (buttonDialogBinding.thirdView as TextView).text = dialogData.message
                (buttonDialogBinding.firstView as ImageView).apply {
                    clipToOutline = true
                    Glide.with(this).load(dialogData.image).centerCrop().into(this)
                }
                // fourthView gets code 0 and secondView code 1.
                buttonDialogBinding.fourthView.setOnClickListener(ButtonClickListener(this, 0))
                buttonDialogBinding.secondView.setOnClickListener(ButtonClickListener(this, 1))
            }
            8 -> {
                // Kind 8: the binding must already be the CardBinding from the MainActivityAction
                // constructor, which for this kind used the camera layout with variant 0.
                super.onCreate(savedInstanceState)
                setContentView((binding as CardBinding).rootView)
                // Mode 2 goes to both the dismiss and show listeners; rewardAds then gets code 0
                // and translateBtn code 1.
                setupDismissAndShow(2)
                (binding as CardBinding).rewardAds.setOnClickListener(ButtonClickListener(this, 0))
                (binding as CardBinding).translateBtn.setOnClickListener(ButtonClickListener(this, 1))
            }
            // Kind 9: the constructor built the location layout with variant 1; the listener mode
            // here is 3, and the same two click codes follow.
            9 -> {
                super.onCreate(savedInstanceState)
                setContentView((binding as CardBinding).rootView)
                setupDismissAndShow(3)
                (binding as CardBinding).rewardAds.setOnClickListener(ButtonClickListener(this, 0))
                (binding as CardBinding).translateBtn.setOnClickListener(ButtonClickListener(this, 1))
            }
            // Kind 0, equal to DEFAULT_KIND: a two-button layout with an icon image. The binding's
            // last argument is 0, and the rest of the setup is done in bindOptionDialog.
            0 -> {
                super.onCreate(savedInstanceState)
                val root = layoutInflater.inflate(R.layout.dialog_update_two_button, null, false)
                val laterButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnLater)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnLater)}")
                val actionButton = ViewBindings.findChildViewById<TextView>(root, R.id.btnAction)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btnAction)}")
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.ivDialogIcon)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivDialogIcon)}")
                val descText = ViewBindings.findChildViewById<TextView>(root, R.id.tvDialogDesc)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvDialogDesc)}")
                val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_ruler_value)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_ruler_value)}")
                binding = TwoButtonBinding(root as ConstraintLayout, laterButton, actionButton, imageView, descText, titleText, 0)
                setContentView(root)
                // bindOptionDialog casts binding to TwoButtonBinding, so it must run after the
                // assignment above.
                bindOptionDialog(data as DialogData)
            }
            else -> {
                // Every kind not matched above, including 10 and negative values, lands here with
                // listener mode 4. Kind 10 got the notification layout with variant 2, and any
                // other value got the camera layout with variant 0. For example, kind 11 shows the
                // camera layout with variant 0 and mode 4.
                super.onCreate(savedInstanceState)
                setContentView((binding as CardBinding).rootView)
                setupDismissAndShow(4)
                (binding as CardBinding).rewardAds.setOnClickListener(ButtonClickListener(this, 0))
                (binding as CardBinding).translateBtn.setOnClickListener(ButtonClickListener(this, 1))
            }
        }
    }

    /**
     * Finishes kind 0 with the same steps as kind 4, plus loading dialogData.image into the icon
     * view with centerCrop and outline clipping. The title and message are set only when
     * non-empty.
     */
    private fun bindOptionDialog(dialogData: DialogData) {
        setCancelable(dialogData.cancelable)
        setupWindow()
        val twoButtonBinding = binding as TwoButtonBinding
        if (dialogData.title.isNotEmpty()) twoButtonBinding.titleText.text = dialogData.title
        if (dialogData.message.isNotEmpty()) twoButtonBinding.descText.text = dialogData.message
        twoButtonBinding.imageView.apply {
            clipToOutline = true
            Glide.with(this).load(dialogData.image).centerCrop().into(this)
        }
        twoButtonBinding.firstButton.setOnClickListener(ButtonClickListener(this, 0))
        twoButtonBinding.actionButton.setOnClickListener(ButtonClickListener(this, 1))
    }

    /**
     * Shared by kinds 0 to 7. The window gets a transparent background so only the layout's own
     * drawing shows, and it is made full width, as tall as its content and centered. Each call
     * goes through ?., so it is skipped when the dialog has no window.
     */
    private fun setupWindow() {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    companion object {
        /**
         * Equals the kind handled by the 0 branch of onCreate.
         */
        const val DEFAULT_KIND = 0
    }

    /**
     * Used by the MainActivityAction kinds. It fills the screen in both directions over a
     * transparent ColorDrawable and makes the dialog cancelable with
     * setCanceledOnTouchOutside(true), ignoring any data. The same listenerMode goes to both
     * DialogDismissListener and DialogShowListener; onCreate passes 2, 3 or 4.
     */
    private fun setupDismissAndShow(listenerMode: Int) {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnDismissListener(DialogDismissListener(listenerMode))
        setOnShowListener(DialogShowListener(listenerMode))
    }
}
