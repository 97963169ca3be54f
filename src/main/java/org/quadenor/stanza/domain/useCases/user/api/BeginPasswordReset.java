/*
 * Bundles the user repository and a network-availability check, both passed to its constructor and
 * kept as public final fields that callers read directly; the constructor takes the repository
 * first.
 */
package org.quadenor.stanza.domain.useCases.user.api;

import org.quadenor.stanza.data.repository.user.UserRepositoryImpl;
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable;

public final class BeginPasswordReset {
    public final CheckNetworkUnavailable checkNetworkUnavailable;
    public final UserRepositoryImpl userRepository;

    public BeginPasswordReset(UserRepositoryImpl userRepositoryImpl, CheckNetworkUnavailable checkNetworkUnavailable) {
        this.userRepository = userRepositoryImpl;
        this.checkNetworkUnavailable = checkNetworkUnavailable;
    }
}
