/*
 * An immutable row holding a name, an image url and a numeric id. For teams, the id forms the key
 * channel_<id>.
 */
package com.zalnodex.diretta365;

/**
 * A row of the team or tournament lists: its name, its image and its id.
 */
public class TorneoDTO {

	private String nome;
	private String thumb;
	private int id;

	public TorneoDTO(String nome, String thumb, int id) {
		this.nome = nome;
		this.thumb = thumb;
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public String getThumb() {
		return thumb;
	}

	public int getId() {
		return id;
	}
}
