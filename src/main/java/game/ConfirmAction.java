package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

/**
 * The centre key of the login screen before the form: saves the setting of the setup page shown
 * (0 speed, 1 graphics, 2 volume) and goes to the next one, the last one to the intro; during the
 * intro it hurries it; in the server picker (4) it takes the chosen server.
 */
public final class ConfirmAction implements Action {
    private final LoginScreen screen;

    ConfirmAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Setup runs through states 0, 1 and 2, then 3. Each step saves its setting before it
        // moves on.
        switch (screen.state) {
            case 0:
                Sprites.put("speed", MainCanvas.speedLevel);
                screen.state = 1;
                break;
            case 1:
                Sprites.put("graphic", GameState.graphicLevel);
                screen.state = 2;
                break;
            case 2:
                Sprites.put("sound", LoginScreen.soundVolume);
                Audio.setVolume(LoginScreen.soundVolume);
                // One volume goes to the saved option, the effects and the music together.
                TerrainMidlet.setMusicVolume(LoginScreen.soundVolume);
                screen.state = 3;
                break;
            case 3:
                // This only asks the intro to hurry; the state stays 3.
                screen.speedUp = true;
                break;
            case 4:
                // Without a server list, the current host and port are kept.
                if (ServerMenu.serverNames != null) {
                    TerrainMidlet.serverHost = ServerMenu.hosts[screen.serverIndex];
                    TerrainMidlet.serverPort = ServerMenu.ports[screen.serverIndex];
                }
                screen.state = 3;
                // Back at the intro, the centre key shows selectCommand again.
                screen.centerCommand = screen.selectCommand;
                break;
            default:
                break;
        }
    }
}
