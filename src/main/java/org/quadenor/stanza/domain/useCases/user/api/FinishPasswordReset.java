/*
 * Holds the user repository and the network-availability check given to its constructor; both
 * fields are public and final, so they cannot be replaced after construction.
 */
package org.quadenor.stanza.domain.useCases.user.api;

import org.quadenor.stanza.data.repository.user.UserRepositoryImpl;
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable;

public final class FinishPasswordReset {
    public final CheckNetworkUnavailable checkNetworkUnavailable;
    public final UserRepositoryImpl userRepository;

    public FinishPasswordReset(UserRepositoryImpl userRepositoryImpl, CheckNetworkUnavailable checkNetworkUnavailable) {
        this.userRepository = userRepositoryImpl;
        this.checkNetworkUnavailable = checkNetworkUnavailable;
    }
}
