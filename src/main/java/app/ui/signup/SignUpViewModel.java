package app.ui.signup;

import g.o.y;

import java.util.Map;

public class SignUpViewModel extends y {

    /**
     * Null until roles load; keys are the upper-cased names from onRolesLoaded.
     */
    public Map<String, Integer> roleIds; //roleName: id
}
