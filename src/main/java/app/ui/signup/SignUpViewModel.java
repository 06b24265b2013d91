/*
 * Keeps the loaded role map across view recreation of the sign-up fragment.
 */
package app.ui.signup;

import androidx.lifecycle.ViewModel;

import java.util.Map;

public class SignUpViewModel extends ViewModel {

    public Map<String, Integer> roleIds; //roleName: id
}
