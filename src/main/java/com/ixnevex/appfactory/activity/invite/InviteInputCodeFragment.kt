/*
 * Shows a form for entering an invitation code or, when the signed-in user's stored data already
 * holds an inviter's code, shows that code with a link to invite others. onCreateView inflates the
 * layout, reads the user info and picks the mode through setData. In input mode, throttled submit
 * clicks send the code with the user's token and id through the invoker, which reports back to
 * this fragment's success and fault methods. A successful reply switches the screen to display
 * mode and asks SignInController to refresh the login info.
 */
package com.ixnevex.appfactory.activity.invite

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.pelrelia.app.user.controller.SignInController
import com.pelrelia.app.user.model.UserInfo
import com.jakewharton.rxbinding2.view.RxView
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.utils.InvitationCodeDataInvoker
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.DefaultBgUtil

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class InviteInputCodeFragment : Fragment(), DataInvokeCallBack<BaseMessageReciver> {
    var submit: Button? = null
    var inviteCode: TextView? = null
    var invitationCodeDataInvoker: InvitationCodeDataInvoker? = null // 邀请注册

    var inputLayout: View? = null
    var codeInfoLayout: View? = null
    var codeTextView: TextView? = null
    var isWorking: Boolean = false
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // rootView is lateinit, and setData looks up goToInvite and codeTextView through it, so it
        // must be assigned here before setData runs.
        rootView = inflater.inflate(R.layout.fragment_invite_input_code, container, false)
        submit = rootView.findViewById(R.id.submit)
        inviteCode = rootView.findViewById(R.id.inviteCode)

        inputLayout = rootView.findViewById<View>(R.id.inputLayout)
        codeInfoLayout = rootView.findViewById<View>(R.id.codeInfoLayout)
        inviteCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Keeps submit disabled while the field is empty: typing "A" enables it, and
                // deleting that character disables it again.
                submit?.isEnabled = inviteCode!!.text.toString().length > 0
            }
        })
        // Assigned before setData because the submit handler and success both read the token and
        // user id from it.
        userInfo = UserInfo.getUserInfo(requireContext());

        val originJson = JSONObject(userInfo.originData)
        var inviterinvitationCode =""
        var hasInput = false
        try {
            // the stored origin data nests another JSON string that carries the inviter's code
            val nestedOriginData = originJson.optString("originData")
            // If the key is missing, optString gives an empty string, which JSONObject rejects.
            // The catch below then leaves hasInput false and the code empty, so the input form is
            // shown.
            val jsonObject = JSONObject(nestedOriginData);
            inviterinvitationCode = jsonObject.optString("inviterinvitationCode");
            hasInput = !TextUtils.isEmpty(inviterinvitationCode)
        } catch (e: Exception) {
        }
        setData(hasInput, inviterinvitationCode)
        return rootView
    }

    lateinit var userInfo: UserInfo
    fun setData(hasInput: Boolean, inviterinvitationCode: String) {
        val tintColor = DefaultBgUtil.getTintColor(requireContext())
        // With a stored code, the input form is replaced by a read-only view of the code;
        // otherwise the submit path is wired up.
        if (hasInput) {
            inputLayout?.visibility = View.GONE
            codeInfoLayout?.visibility = View.VISIBLE
            val goInvite = rootView.findViewById<TextView>(R.id.goToInvite)
            goInvite.setTextColor(tintColor)
            // The click is forwarded to the host activity, which this cast expects to be an
            // InviteActivity.
            goInvite.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as InviteActivity).goInvite()
                }
            })
            codeTextView = rootView.findViewById(R.id.codeTextView)
            codeTextView?.text = "已输入邀请码： " + inviterinvitationCode


        } else {
            // Created only in input mode; passing this fragment makes success and fault receive
            // the server reply.
            invitationCodeDataInvoker = InvitationCodeDataInvoker(this)
            (submit?.background as GradientDrawable).setColor(tintColor)
            // Only the first click in each two-second window goes through: clicks at 0 s, 1 s and
            // 2.5 s send requests at 0 s and 2.5 s.
            RxView.clicks(submit!!).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    invitationCodeDataInvoker?.invitationCode(userInfo.token, userInfo.userid, inviteCode!!.text.toString())
                }


        }
    }

    override fun success(data: BaseMessageReciver) {
        // on success, show the entered code and refresh the login info
        if (data.state) {
            // Switches to display mode with the code the user typed, hiding the input form.
            setData(true, inviteCode!!.text.toString())
            SignInController().refreshLoginInfo(
                    userInfo.token,
                    userInfo.userid,
                    userInfo.platform,
                    true,
                    null
            )
        } else {
            // For a rejected code, the server's message is shown and the input form stays, so the
            // user can try again.
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Failures are ignored: no message is shown and the form stays as it was.
     */
    override fun fault(t: Any?) {}
}
