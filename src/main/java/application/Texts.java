/*
 * Holds two parallel message tables, English in te and Swedish in ts, and setLang chooses which
 * one get reads from. Callers use fixed positions, such as 58 to 63 for the navigator tooltips and
 * 64 to 67 and 69 for the score captions. Because of this, the same index must mean the same
 * message in both arrays, and an entry inserted or removed in one array shifts every later index
 * that other classes rely on. The active table t stays null until setLang is called, so calling
 * get earlier throws a NullPointerException.
 */
package application;

public class Texts {

	/**
	 * Entries at the same index are translations of one another. New messages are safest appended
	 * near the end of both arrays at the same position, which keeps existing indices valid.
	 */
	String
		[] te = new String[] {
					"Start a new game",
					"Quit game",
					"Statistics",
					"Settings",
					"Help and about",
					"I've had enough",
					"Error reading setup file ",
					"Click Play button to start a new game",
					"You are a winner!",
					"You lose this game!",
					"You're pathetic!",
					"OK - well done!",
					"Sorry - try again!",
					"Hmm - another loss, I'm afraid. Quit?",
					"Confirmation",
					"Closing program",
					"Wanna save the game?",
					"Yes",
					"No",
					"Cancel",
					"Loading saved game...",
					"Cannot read saved game file!",
					"Not a legal move!",
					"Bank pile has been emptied now!",
					"If no moves - click bank pile",
					"New game started",
					"Game settings",
					"Language:",
					"  Ace as 1 or 14",
					"  Use a Joker",
					"  Allow window resizing",
					"Sound effects",
					"  Activate",
					"Card decks",
					"Background",
					"Choose a card deck",
					"Cardbacks",
					"Choose cardbacks",
					"Choose background",
					"Click image to select",
					"Close",
					"When loneliness hits you...",
					"",
					"Help",
					"Scoring",
					"Last score:",
					"High score:",
					"In a row",
					"Winning streak:",
					"Losing streak:",
					"Present:",
					"Totals",
					"Wins:",
					"Losses:",
					"Win ratio:",
					"Trend",
					"Reset",
					" - new record!",
					"Reset puzzle",
					"Backward",
					"Mark position",
					"Return to mark",
					"Forward",
					"To last position",
					"Cards left:",
					"Score:",
					"Time:",
					"Game nr: ",
					"Want to discard your lousy record?",
					"In bank:",
					"Go buy a lottery ticket!",
					"What incredible luck!!!",
					"Not exactly fast, are we?",
					"Nice going!",
					"That was soo good!",
					"Sheer luck!!!",
					"Get a life!!!",
					"Not too bad!",
					"Piece of cake!",
					"Why don't you quit now!",
					"Sorry, but you're a loser!",
					"That was really lousy!",
					"Consider this as time lost!",
					"Hmmm, you know the rules?",
					"You're a joke!",
					"Bad luck, maybe?",
					"Get a life!",
					"My grandma plays better!",
					"It's not that easy!",
					"You'd better quit now!",
					"Your record sucks!",
					"Aren't you ashamed?",
					"Nothing to brag about!",
					"Click to remove cards",
					"Flip cards to bank",
					"Saved game loaded",
					"Use the Joker",
					""
				}
		,ts = new String[] {
					"Starta ett nytt spel",
					"Avsluta spelet",
					"Statistik",
					"Inställningar",
					"Hjälp och Om",
					"Jag har fått nog",
					"Fel vid inläsning av config-filen ",
					"Klicka på Spela-knappen för att starta ett nytt spel",
					"Du är en vinnare!",
					"Det här spelet förlorar du!",
					"Du är patetisk!",
					"OK - bra gjort!",
					"Sorry - försök igen!",
					"Hmm - en ny förlust är jag rädd. Avsluta?",
					"Bekräftelse",
					"Avslutar programmet",
					"Vill du spara spelet?",
					"Ja",
					"Nej",
					"Avbryt",
					"Laddar sparat spel...",
					"Kan inte läsa in sparat spel!",
					"Felaktigt drag!",
					"Banken är tömd nu!",
					"Om inget drag - klicka på bank-högen",
					"Nytt spel startat",
					"Spelet",
					"Språk:",
					"  Ess som 1 eller 14",
					"  Använd en Joker",
					"  Tillåt ändring av fönsterstorlek",
					"Ljudeffekter",
					"  Aktivera",
					"Spelkort",
					"Bakgrund",
					"Välj en kortlek",
					"Baksidor",
					"Välj baksida",
					"Välj bakgrund",
					"Klicka på bilden för att välja",
					"Stäng",
					"När det känns litet ensamt...",
					"",
					"Hjälp",
					"Poäng",
					"Senaste:",
					"Högsta:",
					"I rad",
					"Vinster:",
					"Förluster:",
					"Senast:",
					"Totalt",
					"Vinster:",
					"Förluster:",
					"Vinstandel:",
					"Trend",
					"Nollställ",
					" - rekord!",
					"Återställ pusslet",
					"Bakåt",
					"Markera läge",
					"Åter markerat läge",
					"Framåt",
					"Åter sista läge",
					"Kort kvar:",
					"Poäng:",
					"Tid:",
					"Spel nr: ",
					"Vill du rensa din usla historia?",
					"I banken:",
					"Köp en lott!",
					"Snacka om tur!!!",
					"Du är inte snabb, direkt",
					"Snyggt jobbat!",
					"Det där var såå bra!",
					"Ren tur!!!",
					"Skaffa ett liv!!!",
					"Inte så dåligt!",
					"Lätt som en plätt!",
					"Varför inte lägga av nu?",
					"Sorry, men du är en loser!",
					"Det där var riktigt uselt!",
					"Se det här som förlorad tid!",
					"Hmmm, kan du reglerna?",
					"Du är ett skämt!",
					"Ren otur, kanske?",
					"Skaffa ett liv!",
					"Min mormor spelar bättre!",
					"Inte så lätt - tydligen!",
					"Varför inte lägga av nu?",
					"Ditt rekord suger!",
					"Borde du inte skämmas?",
					"Inget att skryta om!",
					"Klicka för att ta bort kort",
					"Vänd tillbaka korten",
					"Sparat spel inläst",
					"Använd Jokern",
					""
				}
		;
	
	/**
	 * The table currently in use; it points at te or ts and is never copied.
	 */
	String[]
		t
		;
	
	public void setLang(int l)
	{
		// Only 0 selects English; any other value, for example 1, 2 or -1, selects Swedish.
		if(l == 0)
			t = te;
		else
			t = ts;
	}
	
	public String get(int tnr)
	{
		// An index outside the active array throws ArrayIndexOutOfBoundsException. Since index 64
		// is "Cards left:" in both tables, get(64) returns that caption in whichever language was
		// chosen.
		return t[tnr];
	}

}
