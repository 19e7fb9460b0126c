/*
 * Shows the dialog by setting DialogFragment's private shown flags through reflection, then adding
 * it to the activity's fragment manager.
 */
package androidx.fragment.app

open class BaseDialogFragment : DialogFragment() {
    fun show(activity: FragmentActivity) {
        DialogFragment::class.java.getDeclaredField("mDismissed").apply { isAccessible = true }.setBoolean(this, false)
        DialogFragment::class.java.getDeclaredField("mShownByMe").apply { isAccessible = true }.setBoolean(this, true)

        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(this, tag)
        // Unlike commit(), this does not throw if the activity has already saved its state.
        transaction.commitAllowingStateLoss()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

}
