// Stand-in for the Leto game SDK's LoginResultBean (account sync result).
package com.mgc.leto.game.base.bean;

public class LoginResultBean {
}
