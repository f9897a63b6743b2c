package application;

import javafx.application.Application;
import javafx.stage.Stage;

public class Main extends Application {

	@Override
	public void start(Stage stage) {
		MainPane M = new MainPane(stage);
		// Closing the window asks like the exit button does.
		stage.setOnCloseRequest(e -> {
			// Consumed so the window stays open; exitGame decides whether it closes.
			e.consume();
			M.exitGame();
		});
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
