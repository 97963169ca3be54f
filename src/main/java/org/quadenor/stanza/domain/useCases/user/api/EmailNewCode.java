/*
 * Keeps a user repository and a network-availability check as public final fields, set once in the
 * constructor, repository argument first and network check second.
 */
package org.quadenor.stanza.domain.useCases.user.api;

import org.quadenor.stanza.data.repository.user.UserRepositoryImpl;
import org.quadenor.stanza.domain.useCases.utility.CheckNetworkUnavailable;

public final class EmailNewCode {
    public final CheckNetworkUnavailable checkNetworkUnavailable;
    public final UserRepositoryImpl userRepository;

    public EmailNewCode(UserRepositoryImpl userRepositoryImpl, CheckNetworkUnavailable checkNetworkUnavailable) {
        this.userRepository = userRepositoryImpl;
        this.checkNetworkUnavailable = checkNetworkUnavailable;
    }
}
