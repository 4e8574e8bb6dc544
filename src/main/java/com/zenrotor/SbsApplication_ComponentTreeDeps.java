/*
 * Empty marker class that carries no members, fields or behaviour.
 */
package com.zenrotor;

public final class SbsApplication_ComponentTreeDeps {
}
