// Stand-in for EZDialog's EZDialogListener (spencerstudios.com.ezdialoglib), because EZDialog is
// served only by JitPack, not by Maven Central. Called when its dialog button is clicked.
package spencerstudios.com.ezdialoglib;

public interface EZDialogListener {
    void OnClick();
}
