/*
 * Role data passed to roleInfo; the class declares no fields.
 */
package com.kp.base.sdk.model;

public class KPCombineRoleModel {
}
