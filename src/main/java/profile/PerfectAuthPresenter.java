/*
 * Backs the complete-profile screen. It keeps the screen's age and constellation choice lists,
 * with the chosen index in each, and edits the session user read from RuntimeData.
 * requestRandomNickname asks the server for a nickname that matches the user's sex and puts it
 * into the view. Saving goes through the UserController singleton that getUserController returns.
 */
package profile;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.Api;
import controller.UserController;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Completing the profile: the session user, the age and constellation choices, and a random
 * nickname from the server.
 */
public class PerfectAuthPresenter extends BasePresenter {
    public PerfectAuthView view;
    /**
     * Null until the screen sets them.
     */
    public List<String> ageList;
    public List<String> constellationList;
    /**
     * Both indexes start at -1, outside any list, until the screen sets a choice; nothing here
     * checks them against the lists' sizes.
     */
    public int ageIndex = -1;
    public int constellationIndex = -1;

    public PerfectAuthPresenter(PerfectAuthView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    /** The session user; the screen edits it in place before it is saved. */
    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }

    public UserController getUserController() {
        return UserController.getInstance();
    }

    /** Asks the server for a random nickname, which goes into the nickname field. */
    public void requestRandomNickname() {
        // Needs a session user, because its sex is read before the request; the sex is sent in its
        // text form.
        Api.getUserApi().fetchUser("random_nickname", String.valueOf(getUser().getSex()), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // A missing answer shows a network toast; a refused one leaves the nickname field
                // unchanged.
                if (checkCallbackData(user, true) && user.isErrorNone()) {
                    view.setNickname(user.getNickname());
                }
            }
        });
    }

    public List<String> getAgeList() {
        return ageList;
    }

    public void setAgeList(List<String> ageList) {
        this.ageList = ageList;
    }

    public List<String> getConstellationList() {
        return constellationList;
    }

    public void setConstellationList(List<String> constellationList) {
        this.constellationList = constellationList;
    }

    public int getAgeIndex() {
        return ageIndex;
    }

    public void setAgeIndex(int ageIndex) {
        this.ageIndex = ageIndex;
    }

    public int getConstellationIndex() {
        return constellationIndex;
    }

    public void setConstellationIndex(int constellationIndex) {
        this.constellationIndex = constellationIndex;
    }
}
