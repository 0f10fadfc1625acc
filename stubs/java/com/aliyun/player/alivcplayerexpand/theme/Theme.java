// Stand-in for com.aliyun.player.alivcplayerexpand.theme.Theme (Aliyun player SDK view module, not served by any registry): the colour of the player's controls.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme { Blue }
