package com.solsatra.glads;

// fetches the offline ads in the game's new language
class SetLanguageTask extends OfflineDownloadTask
{
}
