package app.game2;

public final class StackEntry {
    public Skill item;
    public int count;

    public StackEntry(Skill skill, int cnt) {
        this.item = skill;
        this.count = cnt;
    }
}
