/*
 * Wraps a single CustomizationRequirement, with Lombok-generated constructors, accessors, equals
 * and hashCode.
 */
package com.dalnetra.sneakers.domain.project;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class Project {

    public CustomizationRequirement customizationRequirement;
}
