/*
 * Wraps a single PrivateProfile; Lombok generates both constructors, accessors and equality.
 */
package com.dalnetra.sneakers.domain.profile;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class User {

    public PrivateProfile privateProfile;
}
