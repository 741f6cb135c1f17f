package com.dordenor.app.model.matter;

/**
 * A weibo user as the matter answers give it.
 */
@SuppressWarnings("serial")
public class AssitantUserEntity extends WBUserEntity {
}
