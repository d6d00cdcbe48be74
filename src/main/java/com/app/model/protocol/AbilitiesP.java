/*
 * Wraps the list of abilities in the common envelope; the list is null when the answer has none.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GroupAbilitie;

import java.util.List;

/**
 * The call abilities of a chat (video/audio...).
 */
public class AbilitiesP extends BaseProtocol {
    protected List<GroupAbilitie> abilities;

    public List<GroupAbilitie> getAbilities() {
        return abilities;
    }
}
